package permission

import android.content.Context
import android.provider.Settings
import app.utils.AppUtils

/**
 * The control centre runs only with every grant of the permission wizard (PermissionActivity):
 * overlay, write settings, notification access and the accessibility service.
 */
object ControlApp {
    @JvmStatic
    fun hasControlPermission(context: Context): Boolean =
        Settings.canDrawOverlays(context) && Settings.System.canWrite(context) &&
            AppUtils.hasUsagePermission(context) && AppUtils.hasDevicePermission(context)
}
