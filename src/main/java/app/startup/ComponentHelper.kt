package app.startup

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import app.core.DownloadBinding
import app.executors.DefaultExecutor
import app.info.InfoEntry
import app.info.InfoPublisher
import app.info.InfoRegistry
import app.mappers.CursorMapper
import app.payloads.ResultPayload
import app.phases.PhaseListener
import app.phases.PhaseNotifier
import app.phases.PhaseSource
import app.registry.ComponentKey
import app.registry.ResultListener
import app.results.ResultCallback
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.ixrito.controlcenter.phonecontrol.HomeActivity
import android.content.Context
*/
import android.database.Cursor
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult

/**
 * kind selects the behaviour of every interface method, so one instance serves a single role.
 */
class ComponentHelper(
    val kind: Int,
) : AcknowledgePurchaseResponseListener
{

fun apply(t: Any): Any? {
    val c = t as Cursor
    when (kind) {
        0 -> {
            // True when the cursor has at least one row.
            return c.count > 0
        }
        else -> {
            // The first column of the next row as a long, or null once no row is left.
            if ( c.moveToNext()) {
                return c.getLong(0)
            }
            return null
        }
    }
}

override fun onAcknowledgePurchaseResponse(value: BillingResult) {
    // Kind 3: the acknowledgement needs no follow-up; a failed one is retried on the next purchase update.

}

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
fun onResult(value: ResultPayload) {

}

fun queryInfo(context: Context): String {
    // Checks run in order tv, watch, auto, embedded; the first match wins and none gives an empty
    // string.
    val pm = context.packageManager
    val sdkVersion = Build.VERSION.SDK_INT
    when (kind) {
        7 -> {
            var id = "";
            if (pm.hasSystemFeature("android.hardware.type.television")) {
                id = "tv";
            } else if (pm.hasSystemFeature("android.hardware.type.watch")) {
                id = "watch";
            } else if (pm.hasSystemFeature("android.hardware.type.automotive")) {
                id = "auto";
            } else if (sdkVersion >= 26 && pm.hasSystemFeature("android.hardware.type.embedded")) {
                id = "embedded";
            }
            return  id ;
        }
        6 -> {
            val appInfo = context.applicationInfo
            // A null applicationInfo gives an empty string.
            if (appInfo != null) {
                return appInfo.minSdkVersion.toString()
            } else {
               return ""
            }
        }
        5 -> {
            val appInfo = context.applicationInfo
            if (appInfo != null) {
                return appInfo.targetSdkVersion.toString()
            } else {
               return ""
            }
        }
        else -> {
            val packageName = context.packageName
            val installerName = pm.getInstallerPackageName(packageName)
            // No recorded installer gives an empty string.
            if (installerName != null) {
                return FirebaseCommonRegistrar.a(installerName)
            } else {
                return ""
            }
        }
    }
}
*/
}
