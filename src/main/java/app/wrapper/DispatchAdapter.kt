package app.wrapper

import app.callback.VolumeCallback
import app.settings.AppSettings
import app.utils.AppUtils
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import action.Action
import api.ApiFailure
import appset.AppSetClient
import base.Checks
import base.Provider
import binding.ViewBundle
import buffer.BytePool
import imageloading.CompletionCallback
import callback.Outcome
import imageloading.ResultCallback
import config.OptionsBuilder
import disk.CacheProvider
import encode.DataEncoder
import encode.EncodeOptions
import engine.DecodeTask
import engine.JobListener
import engine.LoadJob
import engine.ReleaseListener
import executor.TaskExecutor
import geo.CurrentLocationListener
import geo.PendingCallback
import holder.DecodeDeps
import item.ItemIcon
import listener.ActionListener
*/
import listener.SwitchListener
import seekbar.SeekBarChangeListener
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import panel.IconPickerCallback
import pool.InstanceFactory
import pool.ObjectPool
import preview.IconPreview
import reflection.ReflectionSupport
import relay.Handle
import relay.Message
import relay.Node
import relay.Receiver
import render.DefaultRenderer
import render.Renderer
import render.RendererCache
import render.RendererFactory
import render.RendererOptions
import render.RendererRegistry
*/
import ui.volume.slider.SliderCallback
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import support.Utils
import text.TextViewHelper
*/

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import android.content.Context
*/
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import android.content.res.Configuration
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.location.Location
import android.os.RemoteException
import android.util.Log
*/
import android.view.View
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import android.widget.EditText
import android.widget.TextView
*/

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.google.android.gms.internal.ads.lp
import com.google.android.gms.internal.measurement.O1_2
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
*/
import com.ixrito.controlcenter.phonecontrol.custom.SwitchView
import com.ixrito.controlcenter.phonecontrol.ui.ColorSizeActivity
import com.ixrito.controlcenter.phonecontrol.ui.VideoSettingActivity

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference

*/
/**
 * One adapter for several callback interfaces: 14 volume slider carrier (target VolumePanel), 15
 * volume panel listener (target the service's host), 27 the size seekbars of ColorSizeActivity, 28
 * the purchase listener of PremiumActivity, 29 the screen-record switch of VideoSettingActivity.
 * Every method casts target to the type it needs, so each method only works on an instance whose
 * target has that type; any other type throws ClassCastException.
 */
class DispatchAdapter(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : SliderCallback, VolumeCallback, SeekBarChangeListener, SwitchListener {

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
    /**
     * Kind 25 gets a RendererCache(500L) and every other kind a RendererOptions(7). createRenderer
     * casts target to RendererOptions, so it only works on instances not built with kind 25.
     */
    constructor(kind: Int) : this(kind, if (kind == 25) RendererCache(500L) else RendererOptions(7))

    override fun onComplete(result: Message) {
        (target as AtomicReference<Message>).set(result)
    }

    /**
     * Copies the whole input stream into file. Returns false on any IOException, and logs it only
     * when debug logging (level 3) is enabled for the tag. The input stream is left open for the
     * caller.
     */
    override fun writeStream(data: Any, file: File, options: EncodeOptions): Boolean {
        val iStream = data as InputStream
        val c = ByteArray::class.java
        val pool = target as BytePool
        // The 64 KiB buffer is borrowed from the pool and must go back in finally on every path,
        // including failure.
        val bs = pool.acquire(c, 65536) as ByteArray
        var success = false
        var stream1: OutputStream? = null
        try {
            stream1 = FileOutputStream(file)
            var numRead: Int
            while (iStream.read(bs).also { numRead = it } != -1) {
                stream1.write(bs, 0, numRead)
            }
            // Closing before setting success means an error while flushing on close is reported as
            // a failure rather than a silent data loss.
            stream1.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d(
                    "StreamEncoder",
                    "Failed to encode data onto the OutputStream",
                    e
                )
            }
        } finally {
            // After a successful close this second close does nothing. Its exception is swallowed
            // so it cannot replace the original IOException.
            if (stream1 != null) {
                try {
                    stream1!!.close()
                } catch (e: IOException) {
                }
            }
            pool.release(bs)
        }
        return success
    }

    override fun onResult(result: Outcome) {
        (target as Action).perform()
    }

*/
    /**
     * Maps slider progress 0..100 linearly onto min..max. For example, min 100, max 300 and
     * progress 50 give 50*200/100+100 = 200. Integer division truncates.
     */
    override fun onProgressChanged(view: View, progress: Int) {
        val b1 = target as ColorSizeActivity
        val binding = b1.binding
        // Any view other than the width slider is treated as the height slider.
        if (view == binding.seekbarWidth) {
            val lp1 = AppSettings.getPreferences(b1)
            val minWidth = b1.minWidth
            val currentWidth =
                (progress.toInt() * (b1.maxWidth - minWidth) / 100) + minWidth
            lp1.c.edit().putInt("widthViewStart", currentWidth)
                .apply()
        } else {
            val lp1 = AppSettings.getPreferences(b1)
            val minHeight = b1.minHeight
            val currentHeight =
                (progress.toInt() * (b1.maxHeight - minHeight) / 100) + minHeight
            lp1.c.edit().putInt("heightViewStart", currentHeight)
                .apply()
        }
    }

    override fun onStopTrackingTouch() {
        AppUtils.sendUpdate(target as ColorSizeActivity, 4)
    }

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
    /**
     * Kind 5 builds a DecodeTask. Every other kind expects a ViewBundle whose first four slots are
     * executors, passed in slot order.
     */
    override fun create(): Any {
        when (this.kind) {
            5 -> {
                val b1 = target as DecodeDeps
                val c = b1.provider as CacheProvider
                val d = b1.pool as ObjectPool
                return DecodeTask(c, d)
            }
        }
        val b1 = target as ViewBundle
        val b3 = b1.first as TaskExecutor
        val f = b1.fifth as JobListener
        val g2 = b1.sixth as ReleaseListener
        val c = b1.second as TaskExecutor
        val d = b1.third as TaskExecutor
        val e = b1.fourth as TaskExecutor
        val h1 = b1.seventh as ObjectPool
        return LoadJob(b3, c, d, e, f, g2, h1)
    }

    /**
     * Kind 16 completes the request with the last location in the result, or null when the list is
     * empty. trySetResult does not throw if the task was already completed.
     */
    override fun h(task: Any?) {
        val e = task as CurrentLocationListener
        when (this.kind) {
            16 -> {
                val locationResult = (target as LocationResult)
                var currentLocation: Location? = null
                if (!locationResult.a.isEmpty()) {
                    val locations = locationResult.a
                    val size: Int = locations.size
                    currentLocation = locations[size - 1]
                }
                // The result is delivered before unregistering, so a RemoteException from
                // unregistering (ignored below) cannot keep the caller waiting.
                e.result.trySetResult(currentLocation)
                try {
                    val client = e.client
                    Checks.checkNotEmpty("GetCurrentLocation", "Listener type must not be empty")
                    client.unregisterListener(
                        com.google.android.gms.common.api.internal.h(e),
                        false,
                        TaskCompletionSource()
                    )
                } catch (e: RemoteException) {
                }
            }
            else -> {
                // Any other kind completes the owner's source with null. An already completed
                // source is left unchanged.
                var taskCompletionSource =
                    (target as PendingCallback).owner.completion as TaskCompletionSource<Any?>
                taskCompletionSource.trySetResult(null)
            }
        }
    }

    open override fun applyItemIcon(itemIcon: ItemIcon) {
        (target as IconPreview).apply {
            icon = itemIcon.drawable
            var colorMatrix = ColorMatrix()
            colorMatrix.setYUV2RGB()
            colorMatrix.setSaturation(0f)
            var colorFilter = ColorMatrixColorFilter(colorMatrix)
            // The filter with saturation 0 draws the icon in greyscale. itemIcon.drawable must be
            // non-null or this throws.
            icon!!.colorFilter = colorFilter
            invalidate()
        }
    }

    /**
     * Kind 22 allocates the object without running any constructor, so its fields keep JVM
     * defaults. Other kinds call the no-arg constructor and unwrap InvocationTargetException to
     * its cause.
     */
    override fun construct(): Any? {
        val type = target
        when (this.kind) {
            22 -> {
                val rawType = type as Class<*>
                try {
                    return UnsafeAllocator.INSTANCE.newInstance(rawType)
                } catch (e: Exception) {
                    throw RuntimeException("Unable to create instance of " + rawType + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        e)
                }
            }
            else -> {
                val constructor = type as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionSupport.describe(
                        constructor
                    ) + "' with no args", e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionSupport.describe(
                        constructor
                    ) + "' with no args",
                        e.cause)
                } catch (e: IllegalAccessException) {
                    val helper = ReflectionSupport.helper
                    throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e)
                }
            }
        }
    }

*/
    /**
     * Only toggles made by the user are saved. Programmatic state changes do not write preferences
     * or refresh the views again.
     */
    override fun onSwitchChanged(view: SwitchView, isChecked: Boolean, fromUser: Boolean) {
        if (fromUser) {
            val b1 = target as VideoSettingActivity
            b1.itemVideoConfig.setEnabled(isChecked)
            val lp1 = AppSettings.getPreferences(b1)
            lp1.u(b1.itemVideoConfig)
            b1.updateViews()
        }
    }
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).

    override fun createRenderer(registry: RendererRegistry): Renderer {
        return DefaultRenderer(1, target as RendererOptions)
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        AdView.`access$001`(target as AdView, configuration)
    }

    /**
     * A failed, non-cancelled task whose ApiFailure status is 43001, 43002, 43003 or 17 is retried
     * through the delegate client. Statuses 43000 and 15 are replaced by readable exceptions.
     * Success, cancellation and all other failures pass through unchanged.
     */
    override fun then(task: Task<Any?>): Any? {
        var task: Task<*> = task
        if (!task.isSuccessful && !task.isCanceled) {
            var exception = task.exception
            if (exception is ApiFailure) {
                var statusCode: Int = (exception as ApiFailure).status.code
                if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003
                    && statusCode != 17
                ) {
                    if (statusCode == 43000) {
                        exception =
                            Exception("Failed to get app set ID due to an internal error. Please try again later.")
                    } else {
                        if (statusCode != 15) {
                            return task
                        }
                        exception =
                            Exception("The operation to get app set ID timed out. Please try again later.")
                    }
                    task = Tasks.forException<Any>(exception)
                } else {
                    task = ((target as AppSetClient).delegate as AppSetClient).getAppSetIdInfo()
                    return task
                }
            }
        }
        return task
    }

    /**
     * The values are copied, so later changes to the builder do not show here, and the map is
     * read-only.
     */
    constructor(f: OptionsBuilder) : this(18, Collections.unmodifiableMap(HashMap<Any?, Any?>((f.values))))

    constructor(context: Context) : this(9, AppSetClient(context, 13))

    /**
     * The null check runs before the wrapper is built, so a null view fails with this message.
     */
    constructor(editText: EditText) : this(1, run {
        Utils.checkNotNull(editText, "editText cannot be null")
        O1_2(editText)
    })

    constructor(view: TextView) : this(2, run {
        Utils.checkNotNull(view, "textView cannot be null")
        TextViewHelper(view)
    })

    override fun provide(): Any? {
        return Handle((target as Node).parent as Node)
    }
*/
}
