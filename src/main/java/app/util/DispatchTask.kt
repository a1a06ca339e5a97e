package app.util

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import android.app.Activity
*/
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.os.Build
import android.os.Handler
import android.os.UserHandle
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import android.view.View
import android.widget.FrameLayout
import androidx.emoji2.text.i_2
import androidx.emoji2.text.k_2
import androidx.emoji2.text.p_2
import app.core.AppComponentFactory
import app.emoji.EmojiLoadCallback
*/
import app.location.LocationRequestState
import app.model.AppInfo
import app.settings.AppSettings
import app.tasks.BackgroundTask
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import app.view.ViewFinder
import com.ironsource.c7
import com.ironsource.d5
import com.ironsource.el
import com.ironsource.fn
import com.ironsource.hl
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.q4_2
import com.ironsource.q4_2.c
import com.ironsource.sj
import com.ironsource.vj
import com.ironsource.vl
import com.ironsource.w6
import com.ironsource.w6.a
import com.ironsource.wg
import com.ironsource.x5
*/
import com.google.gson.Gson
import com.ixrito.controlcenter.phonecontrol.weather.WeatherModel
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import com.unity3d.ironsourceads.InitListener
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
*/
import ui.panel.IconPickListener
import kotlin.jvm.internal.Ref
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import java.util.concurrent.ThreadPoolExecutor
*/

// Runnable whose work is selected by taskKind; the three arguments are cast per kind.
class DispatchTask(val secondArg: Any?, val firstArg: Any?, val thirdArg: Any?, val taskKind: Int) : Runnable {

    /**
     * This constructor reorders its arguments into the primary's (secondArg, firstArg,
     * thirdArg) slots. Kind 13 has no branch of its own and runs the else branch. (Kinds 1-12,
     * emoji and ad-SDK internals that no app code creates, are left out of the build.)
     */
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
    constructor(firstArg: InitRequest, secondArg: Context, thirdArg: InitListener) : this(secondArg, firstArg, thirdArg, 9)
*/
    constructor(firstArg: Ref.ObjectRef<WeatherModel?>, thirdArg: LocationRequestState, secondArg: Context) : this(secondArg, firstArg, thirdArg, 13)

    public override fun run() {
        // Each branch casts the three arguments to fixed types. A task built with the wrong kind
        // throws ClassCastException when it runs, not when it is created.
        when (taskKind) {
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
            12 -> x5.I(secondArg as x5, firstArg as View, thirdArg as FrameLayout.LayoutParams)
            11 -> a.b(secondArg as w6, firstArg as View, thirdArg as View)

            10 -> {
                vl.d(secondArg as Context, firstArg as LevelPlayInitRequest, thirdArg as LevelPlayInitListener)
            }

            9 -> vj.d(firstArg as InitRequest, secondArg as Context, thirdArg as InitListener)

            8 -> c.b(secondArg as q4_2, firstArg as String, thirdArg as q4_2.d_2)
            7 -> hl.q(secondArg as Activity, firstArg as hl, thirdArg as String)

            6 -> hl.i(secondArg as hl, firstArg as LevelPlayAdError, thirdArg as LevelPlayAdInfo)

            5 -> fn.Q(secondArg as fn, firstArg as AdapterNativeAdData, thirdArg as AdapterNativeAdViewBinder)

            4 -> el.q(secondArg as LevelPlayAdInfo, firstArg as LevelPlayAdError, thirdArg as el)
            3 -> d5.b(secondArg as d5, firstArg as ImpressionDataListener, thirdArg as ImpressionData)

            2 -> c7.b(secondArg as c7, firstArg as sj, thirdArg as wg)

            1 -> {
                val ctx = secondArg as AppComponentFactory
                val callback = firstArg as EmojiLoadCallback
                val executor = thirdArg as ThreadPoolExecutor

                // Any Throwable, including a missing font config, is reported through the
                // callback. The executor is then shut down so its threads do not outlive the
                // failed load.
                try {
                    val font = ViewFinder.createFontConfig(ctx.context)
                    if (font == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val loader = font.b as p_2
                    // The executor is assigned under the loader.d lock, so it is set before the
                    // load request below is issued.
                    synchronized(loader.d) {
                        loader.f = executor
                    }
                    (font.b as i_2).a(k_2(callback, executor))
                } catch (t: Throwable) {
                    callback.onLoadFailed(t)
                    executor.shutdown()
                }
            }
*/
            0 -> {
                // The list is always posted through the Handler in firstArg to the listener in
                // thirdArg, even when it is empty.
                val appList = ArrayList<AppInfo>()

                // On API 26 and above, every user profile is queried. An app present in several
                // profiles is added once per profile.
                if (Build.VERSION.SDK_INT >= 26) {
                    val launcherAppsService = (secondArg as Context).getSystemService("launcherapps") as LauncherApps
                    val userProfiles = launcherAppsService.profiles
                    val userProfilesIterator: Iterator<*> = userProfiles.iterator()

                    while (userProfilesIterator.hasNext()) {
                        val usrHandle: UserHandle = userProfilesIterator.next() as UserHandle

                        val resolveInfo =
                            launcherAppsService.getActivityList(null, usrHandle) as MutableList<LauncherActivityInfo>
                        val resolveInfoIterator = resolveInfo.iterator()

                        while (resolveInfoIterator.hasNext()) {
                            val info = resolveInfoIterator.next()
                            val packageName = info.componentName.packageName
                            val activityName = info.name
                            val label = info.label

                            appList.add(
                                AppInfo(
                                    pkg = packageName,
                                    className = activityName,
                                    label = label.toString(),
                                    icon = info.getIcon(0)
                                )
                            )
                        }
                    }
                } else {
                    // Before API 26, only MAIN/LAUNCHER activities of the current user are listed.
                    var pm = secondArg as Context
                    val mainIntent = Intent("android.intent.action.MAIN", null)
                    mainIntent.addCategory("android.intent.category.LAUNCHER")
                    val allApps = pm.packageManager.queryIntentActivities(mainIntent, 0)

                    val allAppsIterator = allApps.iterator()
                    while (allAppsIterator.hasNext()) {
                        val info = allAppsIterator.next()
                        val packageName = info.activityInfo.packageName
                        val activityName = info.activityInfo.name
                        val label = info.loadLabel(pm.packageManager)
                        appList.add(
                            AppInfo(
                                pkg = packageName,
                                className = activityName,
                                label = label.toString(),
                                icon = info.loadIcon(pm.packageManager)
                            )
                        )
                    }
                }

                (firstArg as Handler).post(BackgroundTask(thirdArg as IconPickListener, 11, appList))
            }

            else -> {
                // A null result reports failure code 2. Otherwise the load time is saved, then the
                // serialized model, and only then is the callback given the model.
                if ((firstArg as Ref.ObjectRef<*>).element == null) {
                    (thirdArg as LocationRequestState).weatherCallback?.onLoadFailed(2)
                } else {
                    AppSettings.getInstance(secondArg as Context).c.edit()
                        .putLong("time_load_weathers", System.currentTimeMillis()).apply()
                    AppSettings.getInstance(secondArg).c.edit()
                        .putString("item_weather", Gson().toJson(firstArg.element as WeatherModel)).apply()
                    (thirdArg as LocationRequestState).weatherCallback?.onWeatherLoaded(firstArg.element as WeatherModel)
                }
            }
        }
    }
}
