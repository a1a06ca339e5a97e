package app.tasks

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import android.app.job.JobParameters
*/
import android.content.Context
import android.graphics.Bitmap
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import android.graphics.Typeface
*/
import android.media.projection.MediaProjection
import android.net.Uri
import android.os.Handler
import android.os.Message
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import android.os.Process
import android.os.StrictMode
*/
import android.view.View
import android.widget.Toast
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
*/
import app.ads2.InterstitialContentCallback
import app.ads2.InterstitialManager
import app.control.service.ProjectionCallback
import app.overlay.ScreenCaptureSession
import app.util.saveScreenshot
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import app.components.LazyCollection
import app.components.OptionalSource
import app.concurrent.CompletionSource
import app.concurrent.PriorityThreadFactory
import app.concurrent.ResultTask
*/
import app.binding.PickAppsBinding
import app.model.AppInfo
import app.pages.ControlTile
import ui.panel.IconPickListener
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import app.exec.QueueExecutor
*/
import app.imaging.BitmapTools
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import app.inject.Source
import app.motion.TransitionTagger
import app.state.StateListener
import app.state.StateMonitor
import app.ui.controls.VolumeController
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.sdk.controller.v_2
*/
import app.utils.AppUtils
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageControl
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import com.ixrito.controlcenter.phonecontrol.service.volume.item.ItemVolume
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
*/

/**
 * kind picks the branch and fixes the types target and argument must have. Any kind above 19 falls
 * to the last branch, which expects a TransitionTagger and an Array<View>.
 */
class BackgroundTask(val target: Any?, val kind: Int, val argument: Any?) : Runnable {
    override fun run() {
        val receiver = target
        val arg = argument
        when (kind) {
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
            0 -> (receiver as FontLoadCallback).onFontLoaded(arg as Typeface)
            1 -> {
                (receiver as JobInfoSchedulerService).jobFinished(arg as JobParameters, false)
            }
            2 -> {
                (receiver as VolumeController).onVolumeChanged(arg as ItemVolume)
            }
*/
            3 -> {
                val projection = arg as MediaProjection
                val capture = receiver as ScreenCaptureSession
                // The millisecond clock keeps names distinct unless two captures start within the
                // same millisecond.
                capture.fileName = "screen_${System.currentTimeMillis()}"
                // Any exception here, including one from registerCallback, ends in a short
                // no_permission toast.
                try {
                    capture.startCapture()
                    projection.registerCallback(ProjectionCallback(capture), capture.handler as Handler)
                } catch (e: Exception) {
                    Toast.makeText(capture.context as Context, R.string.no_permission, 0).show()
                }
            }
            4 -> {
                val source = arg as Bitmap
                val capture = receiver as ScreenCaptureSession
                val bitmap: Bitmap?
                try {
                    // If transform throws, nothing is saved and no message is sent.
                    bitmap = BitmapTools.transform(source)
                } catch (e: Exception) {
                    return
                }
                val context = capture.context as Context
                try {
                    // A null from transform falls back to saving the untransformed source.
                    var uri: Uri? = if (bitmap != null) {
                        context.applicationContext.saveScreenshot(bitmap, Bitmap.CompressFormat.JPEG, capture.fileName as String)
                    } else {
                        context.applicationContext.saveScreenshot(source, Bitmap.CompressFormat.JPEG, capture.fileName as String)
                    }
                    // Message 1 carries the saved Uri to the capture handler. An exception while
                    // saving or sending is caught, and then no message goes out.
                    val message = Message()
                    message.what = 1
                    message.obj = uri
                    (capture.handler as Handler).sendMessage(message)
                } catch (e: Exception) {
                    (capture.handler as Handler).post {
                        Toast.makeText(context, R.string.screenshot_not_saved, Toast.LENGTH_SHORT).show()
                    }
                }
            }
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
            5 -> {
                val monitor = receiver as StateMonitor
                val context = arg as Context
                // refresh runs before the flag is read. Clearing the flag after the walk means one
                // set flag is handled once.
                monitor.refresh(context)
                if (monitor.pendingNotify) {
                    // the listeners are only walked here, no callback reaches them
                    for (listener in monitor.listeners as ArrayList<StateListener>) {
                        listener.javaClass
                    }
                    monitor.pendingNotify = false
                }
            }
*/
            6 -> {
                (receiver as PageControl).removeView(arg as ControlTile)
            }
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
            7 -> {
                val optional = receiver as OptionalSource
                val source = arg as Source
                // Only the first provide may swap in a source; once delegate is no longer EMPTY
                // this throws.
                if (optional.delegate !== OptionalSource.EMPTY) throw IllegalStateException("provide() can be called only once.")
                // The handler is read and cleared under the same lock that sets delegate, so it is
                // handed out at most once.
                val handler = synchronized(optional) {
                    val current = optional.handler
                    optional.handler = null
                    optional.delegate = source
                    current
                }
                // Throws NullPointerException when no handler had been stored.
                handler!!.javaClass
            }
            8 -> {
                val collection = receiver as LazyCollection
                val source = arg as Source
                // Before resolution, sources queue in pending. Afterwards each one is fetched at
                // once and added to resolved.
                synchronized(collection) {
                    if (collection.resolved == null) {
                        collection.pending.add(source)
                    } else {
                        collection.resolved!!.add(source.get())
                    }
                }
            }
            9 -> {
                val factory = receiver as PriorityThreadFactory
                // Priority and StrictMode policy apply to the current thread, so both are set
                // before the wrapped runnable runs.
                Process.setThreadPriority(factory.priority)
                val policy = factory.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                (arg as Runnable).run()
            }
            10 -> {
                val callable = receiver as Callable<*>
                val completion = arg as CompletionSource
                // The task gets either a result or an exception, never both. Only Exception is
                // caught, so an Error still propagates.
                try {
                    val resultValue = callable.call()
                    (completion.task as ResultTask).setResult(resultValue)
                } catch (e: Exception) {
                    (completion.task as ResultTask).setException(e)
                }
            }
*/
            11 -> {
                val handler = receiver as IconPickListener
                val apps = arg as ArrayList<*>
                val pickApps = handler.pickApps
                // Apps are added before loading is cleared and the adapter notified; 8 is
                // View.GONE.
                pickApps.items.addAll(apps as ArrayList<AppInfo>)
                pickApps.locked = false
                pickApps.adapter.notifyDataSetChanged()
                (pickApps.binding as PickAppsBinding).progress.visibility = 8
            }
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
            12 -> ComponentActivity.`_access$addObserverForBackInvoker`(receiver as ComponentActivity, arg as OnBackPressedDispatcher)
            13 -> IronSourceThreadManager.b(receiver as Runnable, arg as CountDownLatch)
            14 -> v_2.i(receiver as v_2, arg as String)
            15 -> v_2.r_2.a(receiver as v_2.r_2, arg as String)
*/
            16 -> (receiver as (Any?) -> Any?).invoke(arg as ArrayList<*>)
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
            17 -> {
                val runnable = arg as Runnable
                val executor = receiver as QueueExecutor
                // finally starts the next queued item even when runnable throws, and the exception
                // still propagates.
                try {
                    runnable.run()
                } finally {
                    executor.runNext()
                }
            }
            18 -> LevelPlayNativeAd.e(receiver as LevelPlayNativeAd, arg as IronSourceError)
*/
            19 -> {
                val manager = receiver as InterstitialManager
                // Once the activity is destroyed or finishing, nothing runs: onDone is not stored
                // and complete is not called.
                if (!manager.activity.isDestroyed) {
                    val activity = manager.activity
                    if (!activity.isFinishing) {
                        val dialog = manager.progressDialog
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                        // onDone is stored before any ad is shown, so the ad callbacks can reach
                        // it.
                        manager.dismissCallback = arg as () -> Unit
                        // The preferred network is tried first and the other second. If neither
                        // can show, complete(false) runs.
                        if (AppUtils.preferences(activity).loadItemAds().isAdmob) {
                            val interstitialAd = manager.interstitialAd
                            // Once an AdMob ad exists, this branch returns without trying
                            // LevelPlay.
                            if (interstitialAd != null) {
                                interstitialAd.setFullScreenContentCallback(InterstitialContentCallback(manager))
                                val ad = manager.interstitialAd
                                if (ad != null) {
                                    ad.show(activity)
                                    return
                                }
                                return
                            }
                            val levelPlayInterstitialAd = manager.levelPlayAd
                            if (levelPlayInterstitialAd != null && levelPlayInterstitialAd.isAdReady()) {
                                manager.levelPlayAd!!.showAd(activity)
                                return
                            }
                        } else {
                            val levelPlayInterstitialAd = manager.levelPlayAd
                            if (levelPlayInterstitialAd != null && levelPlayInterstitialAd.isAdReady()) {
                                manager.levelPlayAd!!.showAd(activity)
                                return
                            }
                            val interstitialAd2 = manager.interstitialAd
                            if (interstitialAd2 != null) {
                                interstitialAd2.setFullScreenContentCallback(InterstitialContentCallback(manager))
                                val ad = manager.interstitialAd
                                if (ad != null) {
                                    ad.show(activity)
                                    return
                                }
                                return
                            }
                        }
                        // Reached only when neither network showed an ad.
                        manager.notifyDismissed(false)
                    }
                }
            }
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
            else -> {
                val tagger = receiver as TransitionTagger
                val setTag = tagger.setTagId
                val views = arg as Array<View>
                // -1 means no id. Each view gets the current nanoTime under setTagId.
                if (setTag != -1) {
                    val each = views
                    val length = each.size
                    var j = 0
                    while (j < length) {
                        each[j].setTag(tagger.setTagId, System.nanoTime())
                        j += 1
                    }
                }
                // Clearing runs after setting, so if both ids are equal the tag ends up null.
                if (tagger.clearTagId != -1) {
                    val each = views
                    val length = each.size
                    var j = 0
                    while (j < length) {
                        each[j].setTag(tagger.clearTagId, null)
                        j += 1
                    }
                }
            }
*/
            // The other kinds of this merged class ran library internals (job scheduler, lifecycle,
            // ironsource, executors, transitions) that no app code creates; they are left out.
            else -> {}
        }
    }
}
