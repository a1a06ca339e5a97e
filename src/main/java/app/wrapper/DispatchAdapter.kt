package app.wrapper

import app.callback.VolumeCallback
import app.settings.AppSettings
import app.utils.AppUtils
import listener.SwitchListener
import seekbar.SeekBarChangeListener
import ui.volume.slider.SliderCallback

import android.content.SharedPreferences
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
            (lp1.c as SharedPreferences).edit().putInt("widthViewStart", currentWidth)
                .apply()
        } else {
            val lp1 = AppSettings.getPreferences(b1)
            val minHeight = b1.minHeight
            val currentHeight =
                (progress.toInt() * (b1.maxHeight - minHeight) / 100) + minHeight
            (lp1.c as SharedPreferences).edit().putInt("heightViewStart", currentHeight)
                .apply()
        }
    }

    override fun onStopTrackingTouch() {
        AppUtils.sendUpdate(target as ColorSizeActivity, 4)
    }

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
