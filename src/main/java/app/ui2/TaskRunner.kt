package app.ui2

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import actions.ActionTask
import android.app.Activity
*/
import android.content.Context
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
*/
import android.media.session.MediaController
import android.os.Build
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import android.os.Trace
*/
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import androidx.activity.j_2
import androidx.activity.n
import androidx.lifecycle.H_2
import androidx.lifecycle.m_2
*/
import app.settings.AppSettings
import app.utils.AppUtils
import com.ixrito.controlcenter.phonecontrol.ui.BackgroundActivity
import androidx.recyclerview.widget.GridLayoutManager
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import callbacks.CallbackTask
import capture.CaptureController
import capture.ProjectionCallback
import capture.ScreenCapture
import com.google.android.gms.internal.ads.Ln
import com.google.android.gms.internal.ads.RA
import com.google.android.gms.internal.ads.ye
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.e_2
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ixrito.controlcenter.phonecontrol.custom.SwitchView
*/
import com.ixrito.controlcenter.phonecontrol.service.ServiceAccessibility
import com.ixrito.controlcenter.phonecontrol.service.ServiceNotification
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickIcon
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickSetting
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageManager
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import core.Helpers
*/
import app.binding.PickIconBinding
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import dispatch.Dispatcher
import endicon.DropdownDelegate
import endicon.IconDelegate
import events.CaptureEvent
import holders.FlagHolder
import indicator.IndicatorController
import indicator.IndicatorView
import installations.IdRegistry
import java.util.concurrent.CountDownLatch
import loaders.LoadRequest
import loading.Loader
import machine.StateMachine
import overlay.OverlayView
import queue.TaskQueue
import results.ResultCallback
import screen.ScreenListener
import sheet.SettleTracker
import tasks.IndexedTask
import typeface.TypefaceFactory
import util.Tools
import window.WindowListener
*/

/**
 * One Runnable type covers many posted tasks. taskType selects the branch, and targetObject must
 * be of the type that branch casts to, or run() throws ClassCastException.
 */
class TaskRunner(val taskType: Int, val targetObject: Any?) : Runnable {

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
    // Assigns an id to an entry with status 1 or 2 and stores it with status 3.
    private fun persistState() {
        val registry = targetObject as IdRegistry
        // Both IdRegistry.LOCK and the lock from Ln.a are held while the entry is read and
        // rewritten. Ln.a may return null, hence the null-safe release.
        val entry = synchronized(IdRegistry.LOCK) {
            val app = registry.app
            app.ensureAlive()
            val lock = Ln.a(app.context)
            try {
                var current = registry.store.t()
                val status = current.status
                // Only status 1 or 2 gets an id and is stored as 3. Any other status is returned
                // unchanged, without a write.
                if (status == 2 || status == 1) {
                    val id = registry.resolveId(current)
                    val store = registry.store
                    val builder = current.toBuilder()
                    builder.id = id
                    builder.setStatus(3)
                    current = builder.build()
                    store.r(current)
                }
                current
            } finally {
                lock?.f()
            }
        }
        // The entry is handed on after both locks are released, so onEntryLoaded and the queued
        // task never run under IdRegistry.LOCK.
        registry.onEntryLoaded(entry)
        registry.executor.execute(IndexedTask(1, registry))
    }

*/
    override fun run() {
        when (taskType) {
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
            0 -> {
                val activity = targetObject as Activity
                // A finishing activity is never recreated.
                if (!activity.isFinishing) {
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        // On 26 and 27 the reflective relaunch method is required. On every pre-28
                        // level one of the two performStop methods must have been found. If either
                        // condition fails, plain recreate() is used.
                        val isOreo = sdk == 26 || sdk == 27
                        val relaunchMethod = RecreateHelper.relaunchMethod
                        if ((!isOreo || relaunchMethod != null) &&
                            (RecreateHelper.performStopMethod != null || RecreateHelper.performStopLegacyMethod != null)
                        ) {
                            try {
                                val token = RecreateHelper.tokenField.get(activity)
                                val activityThread = if (token != null) RecreateHelper.activityThreadField.get(activity) else null
                                if (token != null && activityThread != null) {
                                    val application = activity.application
                                    val callbacks = RecreateCallbacks(activity)
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val handler = RecreateHelper.mainHandler
                                    // The callbacks are registered and their task posted before
                                    // the relaunch, so they are in place when the relaunch
                                    // happens.
                                    handler.post(CallbackTask(callbacks, 1, token))
                                    try {
                                        if (isOreo) {
                                            relaunchMethod!!.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        // Posted in finally, so this runs even if the relaunch
                                        // throws.
                                        handler.post(RA(application, 1, callbacks))
                                    }
                                    // Returning here prevents the fallback recreate() below from
                                    // running a second time.
                                    return
                                }
                            } catch (ignored: Throwable) {
                                // Falls back to a plain recreate below.
                            }
                        }
                        activity.recreate()
                    }
                }
            }

            1 -> {
                val dispatcher = targetObject as Dispatcher
                val task = ActionTask(5, dispatcher)
                (dispatcher.queue as TaskQueue).enqueue(task)
            }

            2 -> {
                val tracker = targetObject as SettleTracker
                // pending is cleared on every run, including when neither branch below acts.
                tracker.pending = false
                val behavior = tracker.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i
                when {
                    // While the drag helper is still settling, the tracker keeps settling toward
                    // targetState. Otherwise the state is applied directly, but only when h is 2.
                    dragHelper != null && dragHelper.isSettling() -> {
                        tracker.settleTo(tracker.targetState)
                    }
                    behavior.h == 2 -> {
                        behavior.r(tracker.targetState)
                    }
                }
            }

            3 -> (targetObject as IconDelegate).setIconVisible(true)

            4 -> {
                val delegate = targetObject as DropdownDelegate
                // The popup state is read once, so the icon and the popupShowing flag always
                // agree.
                val isPopupShowing = delegate.autoComplete.isPopupShowing
                delegate.setIconChecked(isPopupShowing)
                delegate.popupShowing = isPopupShowing
            }

            5 -> (targetObject as TextInputLayout).d.requestLayout()

            6 -> {
                val request = targetObject as LoadRequest
                // Delivery is skipped once the loader is done, so the callback gets at most one
                // result from this task.
                if (!(request.loader as Loader).isDone()) {
                    (request.loader as Loader).deliver(request.callback as ResultCallback)
                }
            }

            7 -> {
                val projection = (targetObject as ScreenCapture).projection as MediaProjection?
                projection?.stop()
            }

            8 -> {
                val callback = targetObject as ProjectionCallback
                val capture = callback.capture
                (capture.virtualDisplay as VirtualDisplay?)?.release()
                (capture.imageReader as ImageReader?)?.setOnImageAvailableListener(null, null)
                (capture.projection as MediaProjection).unregisterCallback(callback)
            }

            9 -> {
                val service = (((targetObject as CaptureEvent).source as CaptureController).listener as ScreenListener).service
                if (service.overlayShown) {
                    // The flag is cleared before removeView, so a repeated run does not try to
                    // remove the view again. The service stops whether or not an overlay was
                    // shown.
                    service.overlayShown = false
                    service.overlayView.visibility = View.GONE
                    try {
                        service.windowManager.removeView(service.overlayView)
                    } catch (ignored: IllegalStateException) {
                    }
                }
                service.stopSelf()
            }

*/
            10 -> (targetObject as ServiceAccessibility).adjustVolume()

            11 -> {
                val serviceNotification = targetObject as ServiceNotification
                serviceNotification.activeController?.unregisterCallback(serviceNotification.mediaCallback)
                val iterator = serviceNotification.controllers.iterator()
                while (iterator.hasNext()) {
                    // Null controllers and controllers without metadata are skipped. With no
                    // active controller, the first one with metadata is taken. After that, only a
                    // controller in state 3 replaces it, and a null playback state counts as -1.
                    val mediaController = iterator.next() as MediaController?
                    val metadata = mediaController?.metadata
                    if (metadata != null) {
                        if (serviceNotification.activeController != null) {
                            val playbackState = mediaController.playbackState
                            val state = playbackState?.state ?: -1
                            when (state) {
                                -1, 0, 7 -> {}
                                3 -> serviceNotification.activeController = mediaController
                            }
                        } else {
                            serviceNotification.activeController = mediaController
                        }
                    }
                }
                serviceNotification.activeController?.registerCallback(serviceNotification.mediaCallback)
                serviceNotification.updateMedia()
            }

            12 -> {
                val globalActions = targetObject as app.control.OverlayController
                if (Build.VERSION.SDK_INT >= 28) {
                    globalActions.service.performGlobalAction(9)
                } else {
                    app.control.OverlayController.startScreenService(globalActions, 1)
                }
            }

            13 -> {
                val view = targetObject as View
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, 0)
            }

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
            14 -> {
                val overlayView = targetObject as OverlayView
                overlayView.visibility = View.GONE
                // The overlay is hidden even when it has no listener. The attached flag guards
                // removeView, and any exception from removeView is ignored.
                overlayView.listener?.let {
                    val floatingWindow = (it as WindowListener).floatingWindow
                    if (floatingWindow.attached) {
                        floatingWindow.attached = false
                        try {
                            floatingWindow.windowManager.removeView(floatingWindow.rootView)
                        } catch (ignored: Exception) {
                        }
                    }
                }
            }

*/
            15 -> {
                val viewPickIcon = targetObject as ViewPickIcon
                val recyclerView = (viewPickIcon.binding as PickIconBinding).recyclerView
                // The adapter and layout manager are set only on the first run. Later runs find an
                // adapter and do nothing.
                if (recyclerView.adapter == null) {
                    recyclerView.adapter = viewPickIcon.iconAdapter
                    recyclerView.layoutManager = GridLayoutManager(viewPickIcon.context, 3)
                }
            }

            16 -> {
                val viewPickSetting = targetObject as ViewPickSetting
                val mode = viewPickSetting.itemMode
                // Listeners hear only of a picked mode, and only while picking is enabled.
                if (mode != null && viewPickSetting.modified) {
                    viewPickSetting.pickerResult?.onItemPicked(mode)
                }
            }

            17 -> {
                val pageManager = targetObject as PageManager
                // The panel has faded out: its window goes.
                (pageManager.pageBinding as app.control.ModeActionDispatcher?)?.host?.hideOverlay()
            }

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
            18 -> {
                val holder = targetObject as j_2
                // b runs at most once and is then cleared. If run() throws, b stays set.
                holder.b?.let {
                    it.run()
                    holder.b = null
                }
            }

            19 -> n.a(targetObject as n)

            20 -> {
                val loader = targetObject as androidx.emoji2.text.p_2
                synchronized(loader.d) {
                    // With no callback h, checked under lock d, nothing is fetched.
                    if (loader.h == null) {
                        return
                    }
                }

                try {
                    val fontResult = loader.d()
                    val resultCode = fontResult.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.d) {
                        }
                    }

                    // A non-zero result throws into the catch below, which reports onFailed
                    // instead of onLoaded.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }

                    val metadata = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = loader.a
                        val fonts = arrayOf(fontResult)
                        Tools.beginSection("TypefaceCompat.createFromFontInfo")
                        // The inner section opened by Tools.beginSection is closed here. The outer
                        // buildTypeface section is closed by the enclosing finally.
                        val typeface = try {
                            TypefaceFactory.impl.createFromFontInfo(context, fonts, 0)
                        } finally {
                            Trace.endSection()
                        }

                        val buffer = Helpers.mapFile(loader.a, fontResult.uri)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }

                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            ye(typeface, com.bumptech.glide.d_2.B(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }

                    synchronized(loader.d) {
                        // h is read again under the lock, since it may have been cleared while
                        // loading. A null h means the result is dropped.
                        loader.h?.onLoaded(metadata)
                    }

                    // b() runs after both success and failure, once the callback has been told.
                    loader.b()
                } catch (th: Throwable) {
                    synchronized(loader.d) {
                        loader.h?.onFailed(th)
                    }
                    loader.b()
                }
            }

            21 -> {
                val owner = targetObject as H_2
                val registry = owner.f
                // ON_PAUSE is dispatched only when b is 0. ON_STOP follows only when a is 0 and
                // the pause has already been recorded in c, so pause always precedes stop.
                if (owner.b == 0) {
                    owner.c = true
                    registry.e(m_2.ON_PAUSE)
                }
                if (owner.a == 0 && owner.c) {
                    registry.e(m_2.ON_STOP)
                    owner.d = true
                }
            }

            22 -> IndicatorController.finish(targetObject as IndicatorController)

            23 -> {
                val indicatorView: View = targetObject as IndicatorView
                indicatorView.visibility = View.INVISIBLE
            }

            24 -> (targetObject as e_2).o()

            25 -> IronSourceThreadManager.c(targetObject as CountDownLatch)

*/
            26 -> {
                val activity = targetObject as BackgroundActivity
                if (activity.loadingDialog.isShowing) {
                    activity.loadingDialog.dismiss()
                }
                Toast.makeText(activity, 2131951743, Toast.LENGTH_SHORT).show()
                // The toast always shows. The stored values, the switch and the event change only
                // when pendingPath is set.
                if (activity.pendingPath != null) {
                    AppSettings.getInstance(activity).v(3)
                    AppSettings.getInstance(activity).w(activity.pendingPath!!)
                    activity.binding.wallpaperSwitch.setEnable(false)
                    AppUtils.notifyChange(activity, 6)
                }
            }

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
            27 -> persistState()

            28 -> {
                val holder = targetObject as FlagHolder
                // done is set before the transition and even when target is null.
                holder.done = true
                (holder.target as StateMachine?)?.transition(2)
            }

            else -> (targetObject as CarouselLayoutManager).j0()
*/
            // The other kinds of this merged class ran library internals (ironsource, material, firebase
            // installations, activity/lifecycle) that no app code creates; they are left out.
            else -> {}
        }
    }
}
