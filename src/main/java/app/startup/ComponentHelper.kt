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
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import android.os.Build
import java.util.concurrent.ScheduledExecutorService
*/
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

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
override fun dispatch(p0: PhaseListener, t: PhaseSource) {
    when (kind) {
        15 -> p0.onStarted(t)
        16 -> p0.onEnded(t)
        17 -> p0.onCancelled(t)
        // Kinds 15 to 18 map to phases; any other value resumes.
        18 -> p0.onPaused()
        else -> p0.onResumed()
    }
}

override fun create(arg: DownloadBinding): Any? {
    val container = arg
    when (kind) {
        12 -> {
            val executor = ExecutorsRegistrar.a
            return DefaultExecutor.INSTANCE
        }
        13 -> {
            return FirebaseInstallationsRegistrar.a(container)
        }
        9 -> {
            return (ExecutorsRegistrar.a.get()) as ScheduledExecutorService
        }
        10 -> {
            return (ExecutorsRegistrar.c.get()) as ScheduledExecutorService
        }
        11 -> {
            return (ExecutorsRegistrar.b.get()) as ScheduledExecutorService
        }
        else -> {
            val entries = container.allOf(ComponentKey.of(InfoEntry::class.java))
            // Double-checked creation of the shared registry.
            var registry = InfoRegistry.instance
            if (registry == null) {
                synchronized(InfoRegistry::class.java) {
                    registry = InfoRegistry.instance
                    if (registry == null) {
                        registry = InfoRegistry(0)
                        InfoRegistry.instance = registry
                    }
                }
            }
            return InfoPublisher(entries, registry)
        }
    }
}

*/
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
