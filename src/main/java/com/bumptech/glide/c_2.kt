/*
 * Groups an abstract base class with static helpers that share a few cached flags in the companion
 * object. Subclasses must supply the many abstract view and measurement hooks, while client
 * building goes from b into c, which throws unless overridden. The companion covers
 * execution-context merging, completing a task from a Status, guarded layout suppression,
 * index-range checks with formatted messages, wrapping a DeferredJob as a future, a permission
 * plus app-op check and closing with suppressed errors. It also replays key events on platforms
 * below 28, caching a reflected action-bar method in a and b and a reflected dialog field in c and
 * d.
 */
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
import work.DeferredCompletionHandler
import work.DeferredFutureResolver

/**
 * Only D, b, c, v and w have bodies, so a concrete subclass must implement every abstract member
 * before it can be created.
 */
abstract class c_2 {
    open fun D(view: View, value: Int) {}

    /**
     * Adds no logic of its own: it passes all six arguments unchanged to c, so a subclass
     * overriding c changes what b returns.
     */
    open fun b(
        context: Context,
        looper: Looper,
        billing: BillingHelper,
        settings: LocationClientSettings,
        callbacks: ConnectedListener,
        failedListener: ConnectionFailedListener
    ): ApiClient {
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
        // A subclass that is asked for a client but does not override c or b fails here at
        // runtime, not at compile time.
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    /**
     * The default reports 0 for any view; subclasses override it to return a real value.
     */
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
         * Set to true after the first attempt to look up the action bar's onMenuKeyEvent method,
         * whether or not the lookup found it, so the lookup runs at most once.
         */
        @JvmField
        var a = false

        /**
         * Holds the reflected method from that single lookup, or null if it was not found; l
         * reuses it for every later action bar.
         */
        @JvmField
        var b: Method? = null

        /**
         * Set to true after the one attempt to reflect the dialog key-listener field, successful
         * or not.
         */
        @JvmField
        var c = false

        /**
         * The reflected, made-accessible dialog field, or null when the lookup failed, in which
         * case l skips the dialog listener.
         */
        @JvmField
        var d: Field? = null

        /**
         * Starts true and is turned off for good when layout suppression throws NoSuchMethodError
         * below API 29, so M stops trying after one failure.
         */
        @JvmField
        var e = true

        /**
         * An EMPTY context leaves element unchanged; otherwise context is folded with element as
         * the starting value, combining each step with ContextCombiner(1).
         */
        @JvmStatic
        fun H(element: ExecutionContext, context: ExecutionContext): ExecutionContext {
            return if (context !== ExecutionContexts.EMPTY) context.fold(element, ContextCombiner(1)) as ExecutionContext else element
        }

        @JvmStatic
        fun I(status: Status, value: Any?, source: TaskCompletionSource<Any?>) {
            // Any status.a of zero or less counts as success, and value is delivered as the task
            // result.
            if (status.a <= 0) {
                source.setResult(value)
                return
            }
            // A non-null status.c chooses ResolvableException over ApiStatusException, so callers
            // can tell these failures apart by exception type.
            source.setException(if (status.c != null) ResolvableException(status) else ApiStatusException(status))
        }

        /**
         * From API 29 the call is made directly; on older versions it is tried only while e is
         * true.
         */
        @JvmStatic
        fun M(group: ViewGroup, suppress: Boolean) {
            if (Build.VERSION.SDK_INT >= 29) {
                LayoutSuppressor.suppressLayout(group, suppress)
            } else if (e) {
                try {
                    LayoutSuppressor.suppressLayout(group, suppress)
                } catch (suppressError: NoSuchMethodError) {
                    // Catching the error here keeps one failed attempt from crashing the caller,
                    // and clearing e avoids repeating it.
                    e = false
                }
            }
        }

        /**
         * Pairs with j: a value that j wrapped is unwrapped here by rethrowing its exception, and
         * any other value, including null, returns normally.
         */
        @JvmStatic
        fun N(value: Any?) {
            if (value is ResultFailure) {
                throw value.exception
            }
        }

        // Returns the 1-based constant whose ordinal matches, or 1.
        @JvmStatic
        fun Q(ordinal: Int): Int {
            // Worked example: ordinal 2 matches candidate 3 because 3 - 1 == 2; ordinal 7 matches
            // nothing and falls through to 1.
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

        /**
         * Returns quietly when 0 <= index < size; otherwise throws IndexOutOfBoundsException, e.g.
         * index 3, size 3 gives "index (3) must be less than size (3)".
         */
        @JvmStatic
        fun R(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            // A negative index is reported first, even if size is also negative; a negative size
            // is rejected only when the index is non-negative.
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

        /**
         * Accepts 0 <= start <= end <= size; for example start 2, end 1, size 5 throws "end index
         * (1) must not be less than start index (2)".
         */
        @JvmStatic
        fun S(start: Int, end: Int, size: Int) {
            // The message picks the first bad bound: start out of [0, size], then end out of [0,
            // size], and only then the wrong order of the two.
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

        /**
         * For example, index 6, size 5, desc "start index" gives "start index (6) must not be
         * greater than size (5)"; a negative size throws IllegalArgumentException.
         */
        @JvmStatic
        fun T(index: Int, size: Int, desc: String): String {
            if (index < 0) {
                return TextFormatter.lenientFormat("%s (%s) must not be negative", desc, index)
            }
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            return TextFormatter.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
        }

        /**
         * The completer and future point at each other before the handler is registered, so a
         * completion from the deferred can reach the returned future.
         */
        @JvmStatic
        fun a(deferred: DeferredJob): CompleterFuture {
            val completer = FutureCompleter()
            completer.cancellationFuture = CancellationFuture()
            val future = CompleterFuture(completer)
            completer.future = future
            // The tag holds the resolver class while registration runs and is replaced by a
            // descriptive string only after invokeOnCompletion returns normally.
            completer.tag = DeferredFutureResolver::class.java
            try {
                deferred.invokeOnCompletion(false, true, DeferredCompletionHandler(completer, deferred))
                completer.tag = "Deferred.asListenableFuture"
            } catch (exception: Exception) {
                // If registering the handler throws, the returned future is already failed with
                // that exception instead of never completing.
                future.delegate.setException(exception)
            }
            return future
        }

        /**
         * Returns 0 when the permission and its app-op both pass, -1 when the permission is denied
         * or no package can be found, and -2 when the app-op mode is not 0.
         */
        @JvmStatic
        fun f(context: Context, permission: String): Int {
            val myPid = Process.myPid()
            val myUid = Process.myUid()
            var packageName = context.packageName
            val checkPermission = context.checkPermission(permission, myPid, myUid)
            var result = -1
            // A permission that has no matching app-op is decided by checkPermission alone and
            // ends with 0.
            if (checkPermission != -1) {
                val op = AppOpsManager.permissionToOp(permission)
                if (op != null) {
                    // When the context has no package name, the first package registered for this
                    // uid is used instead.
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
                    // Both uids come from Process.myUid(), so the else branch runs only when the
                    // package name was replaced by the uid lookup above.
                    if (currentUid == myUid && Objects.equals(currentPackage, packageName)) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            val appOpsManager = context.getSystemService(AppOpsManager::class.java)
                            val callingUid = Binder.getCallingUid()
                            // From API 29 the op is checked for the calling uid first; a missing
                            // AppOpsManager gives mode 1, which ends in -2.
                            mode = appOpsManager?.checkOpNoThrow(op, callingUid, packageName) ?: 1
                            if (mode == 0) {
                                val opPackageName = AttributionHelper.getOpPackageName(context)
                                // Only when the caller is allowed is the op checked again for this
                                // process under its attributed op package name, so both checks
                                // must pass.
                                mode = appOpsManager?.checkOpNoThrow(op, myUid, opPackageName) ?: 1
                            }
                        } else {
                            mode = context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(op, packageName)
                        }
                    } else {
                        mode = context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(op, packageName)
                    }
                    // Any mode other than 0 is reported as -2, whatever the specific mode.
                    if (mode != 0) {
                        return -2
                    }
                }
                result = 0
            }
            return result
        }

        /**
         * A null closeable does nothing; with no cause, close() runs and any IOException
         * propagates to the caller.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun i(closeable: Closeable?, cause: Throwable?) {
            when {
                closeable == null -> Unit
                cause == null -> closeable.close()
                else -> try {
                    closeable.close()
                } catch (closeError: Throwable) {
                    // With a cause present, a close failure is attached to it as suppressed and
                    // not thrown, so the original failure stays the one the caller sees.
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
            // On API 28 and above nothing is tracked and the method always returns false.
            if (sdkInt < 28) {
                val trackedViews = KeyTracker.trackedViews
                // The tracker is created on first use and stored as a tag on the view, so its
                // state lives as long as the view does.
                var tracker = view.getTag(2131362392) as KeyTracker?
                if (tracker == null) {
                    tracker = KeyTracker()
                    tracker.views = null
                    tracker.capturedKeys = null
                    tracker.lastKeyEvent = null
                    view.setTag(2131362392, tracker)
                }
                val lastEvent: Reference<*>? = tracker.lastKeyEvent
                // The same KeyEvent object seen twice is skipped on the second call, so each event
                // is looked up at most once per view.
                if (lastEvent == null || lastEvent.get() !== event) {
                    tracker.lastKeyEvent = WeakReference(event)
                    if (tracker.capturedKeys == null) {
                        tracker.capturedKeys = SparseArray()
                    }
                    val capturedKeys = tracker.capturedKeys
                    var reference: Reference<*>? = null
                    // For an event with action 1 the captured entry is taken out of the map, so a
                    // later event with the same key code no longer finds it.
                    if (event.action == 1) {
                        val indexOfKey = capturedKeys.indexOfKey(event.keyCode)
                        if (indexOfKey >= 0) {
                            reference = capturedKeys.valueAt(indexOfKey) as WeakReference<*>
                            capturedKeys.removeAt(indexOfKey)
                        }
                    }
                    // Other events only read the entry and leave it in place.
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
                        // Any captured entry counts as handled, even if its target view has been
                        // collected or is detached.
                        handled = true
                    }
                }
            }
            return handled
        }

        /**
         * Returns whether the event was consumed, choosing a path by the window callback's type:
         * Activity, Dialog or anything else.
         */
        @JvmStatic
        fun l(
            dispatcher: KeyDelegate?,
            originator: View?,
            windowCallback: Window.Callback?,
            event: KeyEvent
        ): Boolean {
            var handled = false
            // With no dispatcher the event is never consumed, and from API 28 the dispatcher's own
            // superDispatchKeyEvent decides.
            val hook = dispatcher ?: return false
            if (Build.VERSION.SDK_INT >= 28) {
                return hook.superDispatchKeyEvent(event)
            }
            // Starts as true, so the Activity and Dialog paths return true unless the final
            // event.dispatch returns false.
            var result = true

            if (windowCallback is Activity) {
                val activity = windowCallback
                activity.onUserInteraction()
                val window = activity.window
                if (window.hasFeature(8)) {
                    val actionBar = activity.actionBar
                    if (event.keyCode == 82 && actionBar != null) {
                        // The lookup uses the class of the first action bar seen; the cached
                        // method is then reused for later action bars.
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
                        // When the action bar's menu handler consumes the event, the window is
                        // skipped and true is returned.
                        if (handled) {
                            return result
                        }
                    }
                }
                // The window gets the event first; only if it declines and the decor view has not
                // already tracked it is the event sent back through the activity.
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
                // The private listener field is reflected once; failures are swallowed, leaving d
                // null so the listener step is skipped.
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
                // The dialog's key listener runs first, and a true return from it ends dispatch
                // with true.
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

            // For other callbacks the originator's tracked key is checked before falling back to
            // the dispatcher.
            return if (originator != null && ViewTagStore.hasTrackedKeyEvent(originator, event) || hook.superDispatchKeyEvent(event)) true else handled
        }

        // Draws the widget layout selected by style % 1000.
        @JvmStatic
        fun n(): Set<*> {
            // Calls getEmojiConsistencySet reflectively, so any failure, including the class or
            // method being absent, is caught below and yields an empty set.
            return try {
                val result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet")
                    .invoke(null)
                if (result == null) {
                    Collections.emptySet<Any>()
                } else {
                    val set = result as Set<*>
                    val iterator = set.iterator()
                    var allIntArrays = true
                    while (iterator.hasNext()) {
                        if (iterator.next() !is IntArray) {
                            allIntArrays = false
                            break
                        }
                    }
                    // The set is returned only if every element is an IntArray; an empty set
                    // passes this check and is returned as is.
                    if (allIntArrays) set else Collections.emptySet<Any>()
                }
            } catch (ignored: Throwable) {
                Collections.emptySet<Any>()
            }
        }

        /**
         * Returns true for any input type other than 0, including text, number and phone types.
         */
        @JvmStatic
        fun x(text: EditText): Boolean {
            return text.inputType != 0
        }
    }
}
