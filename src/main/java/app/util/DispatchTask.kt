package app.util

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.os.Build
import android.os.Handler
import android.os.UserHandle
import app.location.LocationRequestState
import app.model.AppInfo
import app.settings.AppSettings
import app.tasks.BackgroundTask
import com.google.gson.Gson
import com.ixrito.controlcenter.phonecontrol.weather.WeatherModel
import ui.panel.IconPickListener
import kotlin.jvm.internal.Ref

// Runnable whose work is selected by taskKind; the three arguments are cast per kind.
class DispatchTask(val secondArg: Any?, val firstArg: Any?, val thirdArg: Any?, val taskKind: Int) : Runnable {

    /**
     * This constructor reorders its arguments into the primary's (secondArg, firstArg,
     * thirdArg) slots. Kind 13 has no branch of its own and runs the else branch. (Kinds 1-12,
     * emoji and ad-SDK internals that no app code creates, are left out of the build.)
     */
    constructor(firstArg: Ref.ObjectRef<WeatherModel?>, thirdArg: LocationRequestState, secondArg: Context) : this(secondArg, firstArg, thirdArg, 13)

    public override fun run() {
        // Each branch casts the three arguments to fixed types. A task built with the wrong kind
        // throws ClassCastException when it runs, not when it is created.
        when (taskKind) {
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
                    (AppSettings.getInstance(secondArg as Context).c as SharedPreferences).edit()
                        .putLong("time_load_weathers", System.currentTimeMillis()).apply()
                    (AppSettings.getInstance(secondArg).c as SharedPreferences).edit()
                        .putString("item_weather", Gson().toJson(firstArg.element as WeatherModel)).apply()
                    (thirdArg as LocationRequestState).weatherCallback?.onWeatherLoaded(firstArg.element as WeatherModel)
                }
            }
        }
    }
}
