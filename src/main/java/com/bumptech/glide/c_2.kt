package com.bumptech.glide

import android.app.Activity
import android.app.AppOpsManager
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Binder
import android.os.Build
import android.os.Looper
import android.os.Process
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import api.ApiClient
import api.ApiStatusException
import api.ConnectedListener
import api.ConnectionFailedListener
import api.LocationClientSettings
import api.ResolvableException
import billing.BillingHelper
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource
import compat.AttributionHelper
import coroutine.ContextCombiner
import coroutine.ExecutionContext
import coroutine.ExecutionContexts
import device.MemoryMonitor
import device.StorageEntry
import formatting.TextFormatter
import futures.CancellationFuture
import futures.CompleterFuture
import futures.FutureCompleter
import java.io.Closeable
import java.io.IOException
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Calendar
import java.util.Collections
import java.util.Objects
import jobs.DeferredJob
import keyevent.KeyDelegate
import keyevent.KeyTracker
import keyevent.ViewTagStore
import layout.LayoutSuppressor
import result.ResultFailure
import app.util.AndroidUtils
import app.weather.widget.WeatherWidgetView
import work.DeferredCompletionHandler
import work.DeferredFutureResolver

abstract class c_2 {
    open fun D(view: View, value: Int) {}

    open fun b(
        context: Context,
        looper: Looper,
        billing: BillingHelper,
        settings: LocationClientSettings,
        callbacks: ConnectedListener,
        failedListener: ConnectionFailedListener
    ): ApiClient {
        // Delegates to c, which throws unless a subclass overrides it.
        return c(context, looper, billing, settings, callbacks, failedListener)
    }

    open fun c(
        context: Context,
        looper: Looper,
        billing: BillingHelper,
        settings: LocationClientSettings,
        callbacks: ConnectedListener,
        failedListener: ConnectionFailedListener
    ): ApiClient {
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    open fun v(view: View): Int = 0

    open fun w(): Int = 0

    abstract fun A(x: Float, y: Float): Boolean

    abstract fun B(state: Int)

    abstract fun C(typeface: Typeface, bold: Boolean)

    abstract fun E(state: Int)

    abstract fun F(changedView: View, left: Int, top: Int)

    abstract fun G(releasedChild: View, xvel: Float, yvel: Float)

    abstract fun J(view: View, velocity: Float): Boolean

    abstract fun O(view: View, pointerId: Int): Boolean

    abstract fun P(params: ViewGroup.MarginLayoutParams, widthSpec: Int, heightSpec: Int)

    abstract fun d(params: ViewGroup.MarginLayoutParams): Int

    abstract fun e(index: Int): Float

    abstract fun g(child: View, left: Int): Int

    abstract fun h(child: View, top: Int): Int

    abstract fun o(): Int

    abstract fun p(): Int

    abstract fun q(): Int

    abstract fun r(): Int

    abstract fun s(view: View): Int

    abstract fun t(parent: CoordinatorLayout): Int

    abstract fun u(): Int

    abstract fun y(velocity: Float): Boolean

    abstract fun z(view: View): Boolean

    companion object {
        /**
         * Set once the lookup for b has been tried, whether or not it succeeded.
         */
        @JvmField
        var a = false

        @JvmField
        var b: Method? = null

        @JvmField
        var c = false

        /**
         * Set once the lookup for d has been tried, whether or not it succeeded.
         */
        @JvmField
        var d: Field? = null

        /**
         * Cleared permanently after the first NoSuchMethodError, so later pre-29 calls skip the
         * attempt.
         */
        @JvmField
        var e = true

        @JvmStatic
        fun H(element: ExecutionContext, context: ExecutionContext): ExecutionContext {
            // An empty context returns element unchanged. Otherwise context is folded onto element
            // through the combiner.
            return if (context !== ExecutionContexts.EMPTY) context.fold(element, ContextCombiner(1)) as ExecutionContext else element
        }

        @JvmStatic
        fun I(status: Status, value: Any?, source: TaskCompletionSource<Any?>) {
            // A non-positive status.a completes the source with value. Otherwise it fails, with
            // ResolvableException when status.c is set and ApiStatusException when it is not.
            if (status.a <= 0) {
                source.setResult(value)
                return
            }
            source.setException(if (status.c != null) ResolvableException(status) else ApiStatusException(status))
        }

        @JvmStatic
        fun K(view: WeatherWidgetView, canvas: Canvas, data: MemoryMonitor) {
            view.configureText(2, 60)
            // The wave path is built once and cached in pathOther. A later change in canvas size
            // reuses the old path.
            if (view.pathOther.isEmpty) {
                var i = -canvas.width.toFloat()
                val pa = view.pa
                view.pathOther.moveTo(i, canvas.height.toFloat() * 2)
                view.pathOther.lineTo(i, pa)
                val amplitude = canvas.height * 0.04f
                var degrees = 0.0
                // Each step advances one degree and width/720 pixels, so one sine period spans
                // half the width. With width 720 a step is 1 px and a period is 360 px. The path
                // runs from -width to 2.5 * width so translated copies still cover the clip.
                while (i < canvas.width * 2.5f) {
                    val y = Math.sin(Math.toRadians(degrees)).toFloat() * amplitude + pa
                    view.pathOther.lineTo(i, y)
                    degrees += 1.0
                    i += canvas.width / 720.0f
                }
                view.pathOther.lineTo(view.pa + canvas.width, pa)
                view.pathOther.lineTo(view.pa + canvas.width, canvas.height * 2f)
            }
            canvas.save()
            canvas.clipPath(view.pathBg)
            // Vertical offset grows as percent falls. With height 400, pa 20 and percent 75, it is
            // 360 * 25 / 100 = 90.
            canvas.translate(view.value, (canvas.height - view.pa * 2f) * (100 - data.percent) / 100f)
            canvas.drawPath(view.pathOther, view.p)
            // The second copy is shifted back by half of value, drawing two offset waves. save and
            // restore keep the clip and both translations off later drawing.
            canvas.translate(view.value / 2f - view.value, 0f)
            canvas.drawPath(view.pathOther, view.p)
            canvas.restore()
            view.configureText(2, size = canvas.width * .15f)
            canvas.drawText(if (data.charging) "${data.percent}% \udbc0\udee6" else "${data.percent}%", canvas.width / 2f, canvas.height * .71f, view.p)
        }

        @JvmStatic
        fun L(view: WeatherWidgetView, canvas: Canvas, data: MemoryMonitor) {
            view.configureText(2, size = canvas.width * .36f)
            view.p.style = Paint.Style.FILL
            canvas.drawText("\udbc4\udeae", canvas.width / 2f, canvas.height * .63f, view.p)
            if (data.charging) {
                view.p.textSize = canvas.width * .11f
                canvas.drawText("\udbc0\udee6", canvas.width / 2f, canvas.height * .54f, view.p)
            }
            view.p.strokeCap = Paint.Cap.ROUND
            view.p.strokeWidth = canvas.width * .08f
            // The radius leaves room for pa and a full stroke width.
            val r = (canvas.width - view.pa) / 2 - view.p.strokeWidth
            view.p.style = Paint.Style.STROKE
            // The sweep starts at the top (-90) and spans percent * 3.6 degrees, so 50% draws 180
            // degrees.
            canvas.drawArc(canvas.width / 2 - r, canvas.height / 2 - r, canvas.width / 2 + r, canvas.height / 2 + r, -90f, data.percent * 3.6f, false, view.p)
        }

        @JvmStatic
        fun M(group: ViewGroup, suppress: Boolean) {
            // API 29+ calls directly. Older releases try the same call until it fails once.
            if (Build.VERSION.SDK_INT >= 29) {
                LayoutSuppressor.suppressLayout(group, suppress)
            } else if (e) {
                try {
                    LayoutSuppressor.suppressLayout(group, suppress)
                } catch (suppressError: NoSuchMethodError) {
                    e = false
                }
            }
        }

        @JvmStatic
        fun N(value: Any?) {
            if (value is ResultFailure) {
                // Rethrows the wrapped exception. Any other value, including null, passes through
                // silently.
                throw value.exception
            }
        }

        // Returns the 1-based constant whose ordinal matches, or 1.
        @JvmStatic
        fun Q(ordinal: Int): Int {
            val values = intArrayOf(1, 2, 3)
            for (index in 0 until 3) {
                val candidate = values[index]
                val candidateOrdinal = candidate - 1
                if (candidate == 0) {
                    throw NullPointerException()
                }
                if (candidateOrdinal == ordinal) {
                    return candidate
                }
            }
            return 1
        }

        @JvmStatic
        fun R(index: Int, size: Int) {
            // Valid when 0 <= index < size. For example, R(5, 3) fails with "index (5) must be
            // less than size (3)". A negative size is reported only when index is non-negative.
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                message = TextFormatter.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = TextFormatter.lenientFormat("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        @JvmStatic
        fun S(start: Int, end: Int, size: Int) {
            // The range is half-open, so end may equal size. Messages are checked in order: start
            // bounds, then end bounds, then ordering. For example, S(2, 1, 5) reports "end index
            // (1) must not be less than start index (2)".
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size) {
                        if (end >= 0 && end <= size) {
                            TextFormatter.lenientFormat("end index (%s) must not be less than start index (%s)", end, start)
                        } else {
                            T(end, size, "end index")
                        }
                    } else {
                        T(start, size, "start index")
                    }
                )
            }
        }

        @JvmStatic
        fun T(index: Int, size: Int, desc: String): String {
            if (index < 0) {
                return TextFormatter.lenientFormat("%s (%s) must not be negative", desc, index)
            }
            // An index equal to size is allowed here, hence "greater than" rather than "less
            // than".
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            return TextFormatter.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
        }

        @JvmStatic
        fun a(deferred: DeferredJob): CompleterFuture {
            val completer = FutureCompleter()
            completer.cancellationFuture = CancellationFuture()
            val future = CompleterFuture(completer)
            completer.future = future
            completer.tag = DeferredFutureResolver::class.java
            // tag holds the resolver class until registration succeeds, then the label. If
            // registration throws, the returned future fails with that exception, which is not
            // rethrown to the caller.
            try {
                deferred.invokeOnCompletion(false, true, DeferredCompletionHandler(completer, deferred))
                completer.tag = "Deferred.asListenableFuture"
            } catch (exception: Exception) {
                future.delegate.setException(exception)
            }
            return future
        }

        @JvmStatic
        fun f(context: Context, permission: String): Int {
            val myPid = Process.myPid()
            val myUid = Process.myUid()
            var packageName = context.packageName
            // Returns 0 when granted, -1 when the permission check fails, and -2 when the
            // permission is held but its app op is not allowed. A permission with no app op goes
            // straight to 0.
            val checkPermission = context.checkPermission(permission, myPid, myUid)
            var result = -1
            if (checkPermission != -1) {
                val op = AppOpsManager.permissionToOp(permission)
                if (op != null) {
                    // With no package name on the context, the first package for this uid is used.
                    // A uid with no packages counts as denied (-1).
                    if (packageName == null) {
                        val packages = context.packageManager.getPackagesForUid(myUid)
                        if (packages == null || packages.size <= 0) {
                            return result
                        }
                        packageName = packages[0]
                    }
                    val currentUid = Process.myUid()
                    val currentPackage = context.packageName
                    var mode: Int
                    // The own-package path is taken only when the package name came from the
                    // context. A name taken from getPackagesForUid differs from the null context
                    // name, so it falls through to noteProxyOpNoThrow.
                    if (currentUid == myUid && Objects.equals(currentPackage, packageName)) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            val appOpsManager = context.getSystemService(AppOpsManager::class.java)
                            val callingUid = Binder.getCallingUid()
                            // On API 29+ the op is checked for the calling uid first, then for
                            // this uid under the attribution package. Both checks must report mode
                            // 0. A missing AppOpsManager yields 1, which is treated as not
                            // allowed.
                            mode = appOpsManager?.checkOpNoThrow(op, callingUid, packageName) ?: 1
                            if (mode == 0) {
                                val opPackageName = AttributionHelper.getOpPackageName(context)
                                mode = appOpsManager?.checkOpNoThrow(op, myUid, opPackageName) ?: 1
                            }
                        } else {
                            mode = context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(op, packageName)
                        }
                    } else {
                        mode = context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(op, packageName)
                    }
                    // Any mode other than 0 is treated as the op being denied.
                    if (mode != 0) {
                        return -2
                    }
                }
                result = 0
            }
            return result
        }

        @JvmStatic
        @Throws(IOException::class)
        fun i(closeable: Closeable?, cause: Throwable?) {
            when {
                closeable == null -> Unit
                // With no pending cause, a close failure propagates. With a cause, a close failure
                // is attached to the cause as suppressed and not thrown. A null closeable is a
                // no-op.
                cause == null -> closeable.close()
                else -> try {
                    closeable.close()
                } catch (closeError: Throwable) {
                    cause.addSuppressed(closeError)
                }
            }
        }

        @JvmStatic
        fun j(exception: Throwable): ResultFailure {
            return ResultFailure(exception)
        }

        // Pre-28 tracking of the key that was captured by a view for unhandled key events.
        @JvmStatic
        fun k(view: View, event: KeyEvent): Boolean {
            val viewMap = ViewTagStore.viewMap
            val sdkInt = Build.VERSION.SDK_INT
            var handled = false
            // Only runs below API 28; on newer releases this always returns false.
            if (sdkInt < 28) {
                val trackedViews = KeyTracker.trackedViews
                var tracker = view.getTag(2131362392) as KeyTracker?
                if (tracker == null) {
                    tracker = KeyTracker()
                    tracker.views = null
                    tracker.capturedKeys = null
                    tracker.lastKeyEvent = null
                    view.setTag(2131362392, tracker)
                }
                val lastEvent: Reference<*>? = tracker.lastKeyEvent
                // The tracker keeps a weak reference to the last event. Seeing the same event
                // object again, by identity, does nothing and returns false, so the key is handled
                // once per event.
                if (lastEvent == null || lastEvent.get() !== event) {
                    tracker.lastKeyEvent = WeakReference(event)
                    if (tracker.capturedKeys == null) {
                        tracker.capturedKeys = SparseArray()
                    }
                    val capturedKeys = tracker.capturedKeys
                    var reference: Reference<*>? = null
                    // On action 1 the captured entry is removed as it is read, so the next press
                    // of that key starts with no target.
                    if (event.action == 1) {
                        val indexOfKey = capturedKeys.indexOfKey(event.keyCode)
                        if (indexOfKey >= 0) {
                            reference = capturedKeys.valueAt(indexOfKey) as WeakReference<*>
                            capturedKeys.removeAt(indexOfKey)
                        }
                    }
                    if (reference == null) {
                        reference = capturedKeys.get(event.keyCode) as WeakReference<*>?
                    }
                    if (reference != null) {
                        val target = reference.get() as View?
                        if (target != null && target.isAttachedToWindow) {
                            val listeners = target.getTag(2131362393) as ArrayList<*>?
                            if (listeners != null) {
                                val last = listeners.size - 1
                                if (last >= 0) {
                                    com.ironsource.adapters.ironsource.a_2.t(listeners[last])
                                    throw NullPointerException()
                                }
                            }
                        }
                        // Handled is true whenever an entry existed for the key, even if its view
                        // has been collected or is detached.
                        handled = true
                    }
                }
            }
            return handled
        }

        @JvmStatic
        fun l(
            dispatcher: KeyDelegate?,
            originator: View?,
            windowCallback: Window.Callback?,
            event: KeyEvent
        ): Boolean {
            var handled = false
            val hook = dispatcher ?: return false
            // On API 28+ the hook's own dispatch is used and none of the fallbacks below run.
            if (Build.VERSION.SDK_INT >= 28) {
                return hook.superDispatchKeyEvent(event)
            }
            // Stays true when the window consumed the event or the decor already tracked it. It
            // only becomes false if the final dispatch returns false.
            var result = true

            if (windowCallback is Activity) {
                val activity = windowCallback
                // onUserInteraction is called before any dispatch, even when the action bar
                // consumes the key.
                activity.onUserInteraction()
                val window = activity.window
                if (window.hasFeature(8)) {
                    val actionBar = activity.actionBar
                    if (event.keyCode == 82 && actionBar != null) {
                        // The reflective lookup runs once per process. a is set even when the
                        // method is missing, so a failed lookup is never retried and b stays null.
                        if (!a) {
                            try {
                                b = actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                            } catch (ignored: NoSuchMethodException) {
                            }
                            a = true
                        }
                        val menuKeyMethod = b
                        if (menuKeyMethod != null) {
                            try {
                                val value = menuKeyMethod.invoke(actionBar, event)
                                if (value != null) {
                                    handled = value as Boolean
                                }
                            } catch (ignored: IllegalAccessException) {
                            } catch (ignored: InvocationTargetException) {
                            }
                        }
                        if (handled) {
                            return result
                        }
                    }
                }
                if (!window.superDispatchKeyEvent(event)) {
                    val decor = window.decorView
                    if (!ViewTagStore.hasTrackedKeyEvent(decor, event)) {
                        result = event.dispatch(activity, decor?.keyDispatcherState, activity)
                    }
                }
                return result
            }

            if (windowCallback is Dialog) {
                val dialog = windowCallback
                // The private listener field is looked up once. c is set even on failure, leaving
                // d null and skipping the listener from then on.
                if (!c) {
                    try {
                        val listenerField = Dialog::class.java.getDeclaredField("mOnKeyListener")
                        d = listenerField
                        listenerField.isAccessible = true
                    } catch (ignored: NoSuchFieldException) {
                    }
                    c = true
                }
                val listenerField = d
                val keyListener: DialogInterface.OnKeyListener? = if (listenerField != null) {
                    try {
                        listenerField.get(dialog) as DialogInterface.OnKeyListener?
                    } catch (ignored: IllegalAccessException) {
                        null
                    }
                } else {
                    null
                }
                // The dialog's key listener sees the key first. If it consumes the key, the window
                // never gets it.
                if (keyListener == null || !keyListener.onKey(dialog, event.keyCode, event)) {
                    val dialogWindow = dialog.window!!
                    if (!dialogWindow.superDispatchKeyEvent(event)) {
                        val decor = dialogWindow.decorView
                        if (!ViewTagStore.hasTrackedKeyEvent(decor, event)) {
                            result = event.dispatch(dialog, decor?.keyDispatcherState, dialog)
                        }
                    }
                }
                return result
            }

            // Neither an activity nor a dialog: the originator's tracked state is tried before the
            // hook's dispatch.
            return if (originator != null && ViewTagStore.hasTrackedKeyEvent(originator, event) || hook.superDispatchKeyEvent(event)) true else handled
        }

        // Draws the widget layout selected by style % 1000.
        @JvmStatic
        fun m(
            view: WeatherWidgetView,
            canvas: Canvas,
            style: Int,
            data: MemoryMonitor
        ) {
            // Only the remainder selects the layout, so 1003 draws layout 3. A negative style
            // gives a negative remainder and draws nothing.
            when (style % 1000) {
                0 -> K(view, canvas, data)
                1 -> L(view, canvas, data)
                2 -> {
                    view.configureText(0, size = canvas.width * .32f)
                    canvas.drawText("${data.percent}%", canvas.width / 2f, canvas.height * .59f, view.p)
                }
                3 -> {
                    view.configureText(2, 60, size = canvas.width * .16f)
                    view.p.style = Paint.Style.STROKE
                    val bodyHeight = view.height * .28f
                    // The body is twice as wide as it is tall. With view height 200, bodyHeight is
                    // 56, w is 112, r is 8, the corner is 14, and the fill spans up to h = 96.
                    val w = 70 * bodyHeight / 35
                    val rt = view.width * .19f
                    val r = bodyHeight / 7
                    val h2 = w / 8
                    val h = w - r * 2f
                    val t = (canvas.height - bodyHeight) / 2f
                    val l = rt + w
                    canvas.drawRoundRect(rt, t, l, (canvas.height + bodyHeight) / 2f, h2, h2, view.p)
                    view.p.style = Paint.Style.FILL
                    val centerY = (canvas.height / 2).toFloat()
                    val capHalf = 1.5f * r
                    // The cap is a right-facing half disc 3r tall, drawn past the body's right
                    // edge.
                    canvas.drawArc(l, centerY - capHalf, r * 2f + l, canvas.height / 2 + capHalf, -90f, 180f, true, view.p)
                    if (data.charging) view.p.color = 0xFF34C759.toInt()
                    // Full opacity is restored for the fill whether or not the charging color was
                    // applied.
                    view.p.alpha = 255
                    val barLeft = rt + r
                    val barTop = (canvas.height - bodyHeight) / 2f + r
                    val barRight = h * data.percent / 100 + barLeft
                    val barBottom = (canvas.height + bodyHeight) / 2f - r
                    val barCorner = w / 12
                    canvas.drawRoundRect(barLeft, barTop, barRight, barBottom, barCorner, barCorner, view.p)
                    // Reset to white so the percent text is never drawn in the charging color.
                    view.p.color = Color.WHITE
                    canvas.drawText("${data.percent}%", canvas.width / 2f, view.width * .3f, view.p)
                    if (data.charging) {
                        view.configureText(1, size = canvas.width * .12f)
                        canvas.drawText("\udbc0\udee6", canvas.width / 2f, view.width * .81f, view.p)
                    }
                }
                4 -> {
                    view.configureText(1, align = Paint.Align.LEFT, size = canvas.width * .09f)
                    canvas.drawText("\udbc4\udeae", canvas.width * .11f, canvas.height * .35f, view.p)
                    canvas.drawText("${data.percent}%", canvas.width * .24f, canvas.height * .35f, view.p)
                    if (data.charging) {
                        view.p.textSize = canvas.width * .04f
                        canvas.drawText("\udbc0\udee6", canvas.width * .137f, canvas.height * .315f, view.p)
                    }
                    val deviceName = MemoryMonitor.deviceName() ?: "My Phone"
                    view.p.textSize = canvas.width * .07f
                    canvas.drawText(deviceName, canvas.width * .11f, canvas.height * .56f, view.p)
                    view.p.style = Paint.Style.STROKE
                    view.p.strokeCap = Paint.Cap.ROUND
                    view.p.strokeWidth = canvas.width * .04f
                    view.p.alpha = 50
                    val padding = canvas.width * .14f
                    val yOffset = canvas.height * .7f
                    canvas.drawLine(padding, yOffset, canvas.width - padding, yOffset, view.p)
                    view.p.alpha = 255
                    // The track is drawn faint first, then the progress on top. With width 500,
                    // padding is 70; at 40% the line ends at 360 * 40 / 100 + 70 = 214.
                    canvas.drawLine(padding, yOffset, (canvas.width - padding * 2) * data.percent / 100 + padding, yOffset, view.p)
                }
                5 -> {
                    view.configureText(1, align = Paint.Align.LEFT, size = canvas.width * .19f)
                    canvas.drawText("\udbc4\udeae", canvas.width * .11f, canvas.height * .63f, view.p)
                    if (data.charging) {
                        view.p.textSize = canvas.width * .08f
                        canvas.drawText("\udbc0\udee6", canvas.width * .17f, canvas.height * .56f, view.p)
                    }
                    view.p.textSize = canvas.width * .14f
                    canvas.drawText("${data.percent}%", canvas.width * .46f, canvas.height * .45f, view.p)
                    canvas.drawText("${data.temperature}°", canvas.width * .46f, canvas.height * .76f, view.p)
                    view.p.style = Paint.Style.STROKE
                    view.p.strokeWidth = 2f
                    val padding = canvas.height * .2f
                    canvas.drawLine(canvas.width * .37f, padding, canvas.width * .37f, view.height - padding, view.p)
                }
                6 -> {
                    val items = data.items
                    if (items.isNullOrEmpty()) {
                        view.configureText(1, size = canvas.width * .09f)
                        canvas.drawText(view.context.getString(2131952069), canvas.width / 2f, canvas.height * .56f, view.p)
                    } else {
                        view.configureText(1, align = Paint.Align.LEFT, size = canvas.width * .06f)
                        val s1 = items[0] as StorageEntry?
                        val s2 = if (items.size == 2) items[1] as StorageEntry? else null
                        s1?.let {
                            val xOffset = canvas.width * .10f
                            canvas.drawText(if (it.enabled) view.context.getString(2131951833) else view.context.getString(2131952010), xOffset, canvas.height * .3f, view.p)
                            canvas.drawText("${view.context.getString(2131952049)}: ${MemoryMonitor.formatSize(it.total)}", xOffset, canvas.height * .75f, view.p)
                            canvas.drawText("${view.context.getString(2131951668)}: ${MemoryMonitor.formatSize(it.free)}", xOffset, canvas.height * .53f, view.p)
                        }
                        s2?.let {
                            // The second entry is right-aligned against 90% of the width,
                            // mirroring the first at 10%.
                            view.p.textAlign = Paint.Align.RIGHT
                            val xOffset = canvas.width * .9f
                            canvas.drawText(if (it.enabled) view.context.getString(2131951833) else view.context.getString(2131952010), xOffset, canvas.height * .3f, view.p)
                            canvas.drawText("${view.context.getString(2131952049)}: ${MemoryMonitor.formatSize(it.total)}", xOffset, canvas.height * .75f, view.p)
                            canvas.drawText("${view.context.getString(2131951668)}: ${MemoryMonitor.formatSize(it.free)}", xOffset, canvas.height * .53f, view.p)
                        }
                    }
                }
                7 -> {
                    view.configureText(1, size = canvas.width * .13f)
                    canvas.drawText(view.context.getString(2131951986), canvas.width / 2f, canvas.height * .43f, view.p)
                    view.p.textSize = canvas.width * .21f
                    canvas.drawText("${data.firstPercent()}%", canvas.width / 2f, canvas.height * .66f, view.p)
                    view.p.alpha = 50
                    view.p.style = Paint.Style.STROKE
                    view.p.strokeWidth = canvas.width * .06f
                    // Half the stroke is subtracted so the ring stays inside pa.
                    val r = canvas.width / 2 - view.pa - view.p.strokeWidth / 2
                    canvas.drawCircle(canvas.width / 2f, canvas.height / 2f, r, view.p)
                    view.p.alpha = 255
                    canvas.drawArc(canvas.width / 2 - r, canvas.height / 2 - r, canvas.width / 2 + r, canvas.height / 2 + r, -90f, data.firstPercent() * 3.6f, false, view.p)
                }
                8 -> {
                    view.configureText(1, size = canvas.width * .13f)
                    canvas.drawText(view.context.getString(2131952027), canvas.width / 2f, canvas.height * .43f, view.p)
                    view.p.textSize = canvas.width * .21f
                    canvas.drawText("${data.secondPercent()}%", canvas.width / 2f, canvas.height * .66f, view.p)
                    view.p.alpha = 50
                    view.p.style = Paint.Style.STROKE
                    view.p.strokeWidth = canvas.width * .06f
                    val r = canvas.width / 2 - view.pa - view.p.strokeWidth / 2
                    canvas.drawCircle(canvas.width / 2f, canvas.height / 2f, r, view.p)
                    view.p.alpha = 255
                    canvas.drawArc(canvas.width / 2 - r, canvas.height / 2 - r, canvas.width / 2 + r, canvas.height / 2 + r, -90f, data.secondPercent() * 3.6f, false, view.p)
                }
                9 -> {
                    // w2 insets the ring from the top-right corner. With width 440 and pa 20, w2
                    // is 400 / 2.2 / 2 ≈ 90.9, placing the center at about (329.1, 110.9).
                    val w2 = (canvas.width - view.pa * 2) / 2.2f / 2
                    view.configureText(1, 50, Paint.Align.LEFT, size = canvas.width * .15f)
                    view.p.style = Paint.Style.STROKE
                    view.p.strokeWidth = canvas.width * .03f
                    val cx = canvas.width - view.pa - w2
                    val cy = view.pa + w2
                    val r = canvas.width * .16f
                    canvas.drawCircle(cx, cy, r, view.p)
                    view.p.alpha = 255
                    canvas.drawArc(cx - r, cy - r, cx + r, cy + r, -90f, data.firstPercent() * 3.6f, false, view.p)
                    view.p.style = Paint.Style.FILL
                    canvas.drawText("\udbc4\udeae", canvas.width * .08f, canvas.height * .30f, view.p)
                    if (data.charging) {
                        view.p.textSize = canvas.width * .06f
                        canvas.drawText("\udbc0\udee6", canvas.width * .125f, canvas.height * .27f, view.p)
                    }
                    view.p.textSize = canvas.width * .07f
                    canvas.drawText("${data.percent}%", canvas.width * .235f, canvas.height * .22f, view.p)
                    canvas.drawText("${data.temperature}°", canvas.width * .235f, canvas.height * .33f, view.p)
                    view.p.textAlign = Paint.Align.CENTER
                    view.p.textSize = canvas.width * .06f
                    canvas.drawText(view.context.getString(2131951986), canvas.width - view.pa - w2, canvas.height * .2f, view.p)
                    view.p.textSize = canvas.width * .10f
                    canvas.drawText("${data.firstPercent()}%", canvas.width - view.pa - w2, canvas.height * .32f, view.p)
                    view.p.textSize = canvas.width * .12f
                    view.p.textAlign = Paint.Align.CENTER
                    canvas.drawText("\udbc2\udeac", canvas.width / 2f, canvas.height * .56f, view.p)
                    val items = data.items
                    var drawn = false
                    if (!items.isNullOrEmpty()) {
                        view.p.textAlign = Paint.Align.LEFT
                        val s1 = items[0] as StorageEntry?
                        val s2 = if (items.size == 2) items[1] as StorageEntry? else null
                        view.p.textSize = canvas.width * .06f
                        s1?.let {
                            val xOffset = canvas.width * .09f
                            canvas.drawText(if (it.enabled) view.context.getString(2131951833) else view.context.getString(2131952010), xOffset, canvas.height * .66f, view.p)
                            canvas.drawText("${view.context.getString(2131952049)}: ${MemoryMonitor.formatSize(it.total)}", xOffset, canvas.height * .75f, view.p)
                            canvas.drawText("${view.context.getString(2131951668)}: ${MemoryMonitor.formatSize(it.free)}", xOffset, canvas.height * .84f, view.p)
                        }
                        s2?.let {
                            val xOffset = canvas.width * .91f
                            view.p.textAlign = Paint.Align.RIGHT
                            canvas.drawText(if (it.enabled) view.context.getString(2131951833) else view.context.getString(2131952010), xOffset, canvas.height * .66f, view.p)
                            canvas.drawText("${view.context.getString(2131952049)}: ${MemoryMonitor.formatSize(it.total)}", xOffset, canvas.height * .75f, view.p)
                            canvas.drawText("${view.context.getString(2131951668)}: ${MemoryMonitor.formatSize(it.free)}", xOffset, canvas.height * .84f, view.p)
                        }
                        drawn = true
                    }
                    // Falls back to the single message when there are no storage entries.
                    if (!drawn) {
                        view.p.textSize = canvas.width * .08f
                        canvas.drawText(view.context.getString(2131952069), canvas.width / 2f, canvas.height * .73f, view.p)
                    }
                }
                10 -> {
                    view.configureText(2, size = canvas.width * .14f)
                    val w2 = canvas.width * .14f
                    val cx = canvas.width * .23f
                    view.p.color = Color.WHITE
                    canvas.drawCircle(cx, cx, w2, view.p)
                    view.p.color = Color.BLACK
                    canvas.drawText("\udbc4\udeae", cx, canvas.height * .28f, view.p)
                    if (data.charging) {
                        view.p.textSize = canvas.width * .05f
                        canvas.drawText("\udbc0\udee6", cx, canvas.height * .25f, view.p)
                    }
                    view.p.color = Color.WHITE
                    view.p.textAlign = Paint.Align.LEFT
                    view.p.textSize = canvas.width * .06f
                    val model = MemoryMonitor.deviceName() ?: "My Phone"
                    val xOffset = cx - w2
                    canvas.drawText(model, xOffset, canvas.height * .47f, view.p)
                    view.p.textSize = canvas.width * .045f
                    view.p.alpha = 110
                    canvas.drawText(view.context.getString(2131952048), xOffset, canvas.height * .56f, view.p)

                    // Calendar months are zero-based, and the else branch covers the twelfth
                    // month.
                    val cal = Calendar.getInstance()
                    // Month name resource for the current month.
                    val date = "${view.context.getString(
                        when (cal.get(Calendar.MONTH)) {
                            Calendar.JANUARY -> 2131951800
                            Calendar.FEBRUARY -> 2131951765
                            Calendar.MARCH -> 2131951835
                            Calendar.APRIL -> 2131951663
                            Calendar.MAY -> 2131951858
                            Calendar.JUNE -> 2131951802
                            Calendar.JULY -> 2131951801
                            Calendar.AUGUST -> 2131951666
                            Calendar.SEPTEMBER -> 2131952016
                            Calendar.OCTOBER -> 2131951949
                            Calendar.NOVEMBER -> 2131951946
                            else -> 2131951739
                        })}, ${cal.get(Calendar.DAY_OF_MONTH)} ${AndroidUtils.getWeekdayName(view.context, cal)}"
                    view.p.textSize = canvas.width * .14f
                    view.p.alpha = 255
                    canvas.drawText(date, xOffset, canvas.height * .67f, view.p)

                    val progW = canvas.width * .82f
                    // The bar spans 82% of the width, centered, so it starts at 9%.
                    val progX = (canvas.width - progW) / 2
                    view.p.style = Paint.Style.STROKE
                    view.p.strokeWidth = canvas.width * .015f
                    view.p.alpha = 50
                    val progY = canvas.height * .79f
                    canvas.drawLine(progX, progY, progX + progW, progY, view.p)
                    // When charging, this color stays on the paint for the icon and label below.
                    // Otherwise the color is reset to white first.
                    view.p.color = 0xFF34C759.toInt()
                    canvas.drawLine(progX, progY, data.percent * progW / 100 + progX, progY, view.p)
                    view.p.style = Paint.Style.FILL

                    var i = "${data.temperature}°"
                    if (data.charging) {
                        view.p.textSize = canvas.width * .06f
                        canvas.drawText("\udbc2\udc8b", xOffset, canvas.height * .88f, view.p)
                        i = "${view.context.getString(2131951699)}  ${data.temperature}°"
                    } else {
                        view.p.color = Color.WHITE
                        view.p.textSize = canvas.width * .06f
                        canvas.drawText("\udbc1\udee8", xOffset, canvas.height * .88f, view.p)
                    }
                    view.p.textSize = canvas.width * .07f
                    canvas.drawText(i, canvas.height * .21f, canvas.height * .88f, view.p)
                }
                else -> {}
            }
        }

        @JvmStatic
        fun n(): Set<*> {
            return try {
                // Looked up reflectively, so releases without this class or method fall into the
                // catch.
                val result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet")
                    .invoke(null)
                if (result == null) {
                    Collections.emptySet<Any>()
                } else {
                    val set = result as Set<*>
                    val iterator = set.iterator()
                    var allIntArrays = true
                    while (iterator.hasNext()) {
                        // The set is returned only if every element is an IntArray. Otherwise an
                        // empty set is returned, so callers can rely on the element type.
                        if (iterator.next() !is IntArray) {
                            allIntArrays = false
                            break
                        }
                    }
                    if (allIntArrays) set else Collections.emptySet<Any>()
                }
            } catch (ignored: Throwable) {
                Collections.emptySet<Any>()
            }
        }

        @JvmStatic
        fun x(text: EditText): Boolean {
            // Only an inputType of zero returns false.
            return text.inputType != 0
        }
    }
}
