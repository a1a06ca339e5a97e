package app.utils

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.TypedValue
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.data.AdsPreferences
import app.settings.AppSettings
import com.ixrito.controlcenter.phonecontrol.service.ServiceAccessibility
import com.ixrito.controlcenter.phonecontrol.service.ServiceNotification
import java.io.File

/**
 * App-wide helpers: the settings-changed broadcast, the ads/premium flags, folders and formatting.
 */
object AppUtils {
    const val EXTRA_STATUS = "data_status"

    @JvmStatic fun actionChangeSetting(context: Context) = context.packageName + ".action_change_setting"

    /** Tells the running service a setting changed: local broadcast with int extra data_status = code. */
    @JvmStatic fun sendUpdate(context: Context, code: Int) {
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent(actionChangeSetting(context)).putExtra(EXTRA_STATUS, code))
    }
    @JvmStatic fun notifyChange(context: Context, code: Int) = sendUpdate(context, code)
    @JvmStatic fun notifyChanged(context: Context, code: Int) = sendUpdate(context, code)
    @JvmStatic fun refresh(context: Context, code: Int) = sendUpdate(context, code)

    /** The ads store ("app_setting": ad config, last interstitial time). */
    @JvmStatic fun preferences(context: Context) = AdsPreferences(context, 0)
    @JvmStatic fun getAdsPreferences(context: Context) = preferences(context)
    @JvmStatic fun settings(context: Context) = preferences(context)

    /** Ads are off once the app is paid for. */
    @JvmStatic fun isAdFree(context: Context): Boolean = AppSettings.isPremium(context)
    @JvmStatic fun isAdsRemoved(context: Context): Boolean = isAdFree(context)

    @JvmStatic fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    /** Two-digit clock part: 7 -> "07". */
    @JvmStatic fun twoDigits(value: Int): String = if (value in 0..9) "0$value" else value.toString()
    @JvmStatic fun formatTime(value: Int): String = twoDigits(value)

    /** Folder of the downloaded volume themes, with a trailing separator. */
    @JvmStatic fun cachePath(context: Context): String = folder(context, "theme")
    @JvmStatic fun getThemeFolder(context: Context): String = cachePath(context)
    @JvmStatic fun getThemeDir(context: Context): String = cachePath(context)
    @JvmStatic fun themeDir(context: Context): String = cachePath(context)
    /** Folder of the downloaded and cropped wallpapers, with a trailing separator. */
    @JvmStatic fun wallpaperFolder(context: Context): String = folder(context, "wallpaper")
    @JvmStatic fun downloadPath(context: Context): String = wallpaperFolder(context)

    private fun folder(context: Context, name: String): String =
        File(context.filesDir, name).absolutePath + File.separator

    /** Starts an activity; a settings screen the device lacks is skipped. */
    @JvmStatic fun launchIntent(context: Context, intent: Intent): Boolean = try {
        context.startActivity(intent); true
    } catch (e: ActivityNotFoundException) { false }
    @JvmStatic fun startIntent(context: Context, intent: Intent) = launchIntent(context, intent)

    /** The notification listener (music tiles) is enabled. */
    @JvmStatic fun hasUsagePermission(context: Context): Boolean =
        enabledIn(context, "enabled_notification_listeners", ComponentName(context, ServiceNotification::class.java))
    /** The accessibility service (the control centre) is enabled. */
    @JvmStatic fun hasDevicePermission(context: Context): Boolean =
        enabledIn(context, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, ComponentName(context, ServiceAccessibility::class.java))

    private fun enabledIn(context: Context, key: String, component: ComponentName): Boolean =
        (Settings.Secure.getString(context.contentResolver, key) ?: "").split(':').any {
            ComponentName.unflattenFromString(it) == component
        }

    /** Unpacks a downloaded theme: the archive "<folder>.zip" into folder, then deletes the archive. */
    @JvmStatic fun processFile(folder: String) {
        val zip = File("$folder.zip")
        if (!zip.exists()) return
        val dir = File(folder).apply { mkdirs() }
        java.util.zip.ZipInputStream(zip.inputStream()).use { input ->
            var entry = input.nextEntry
            while (entry != null) {
                val out = File(dir, entry.name)
                if (!out.canonicalPath.startsWith(dir.canonicalPath + File.separator)) { entry = input.nextEntry; continue }
                if (entry.isDirectory) out.mkdirs() else { out.parentFile?.mkdirs(); out.outputStream().use { input.copyTo(it) } }
                entry = input.nextEntry
            }
        }
        zip.delete()
    }
}
