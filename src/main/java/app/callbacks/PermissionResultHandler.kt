/*
 * Acts as a Dexter listener for two screens, chosen by mode. Mode 0 expects an
 * OtherPermissionActivity and refreshes its permission layout. Any other mode expects an
 * ActivityScreenshot. When all permissions are granted, it gets the MediaProjectionManager and
 * schedules ScreenshotStartTask. Otherwise it broadcasts a failure status and shows a toast.
 * Passing the wrong activity type for the mode makes the casts throw ClassCastException.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import tasks.ScreenshotStartTask
import app.settings.AppSettings
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.ixrito.controlcenter.phonecontrol.ActivityScreenshot
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.custom.LayoutRequestPermission
import com.ixrito.controlcenter.phonecontrol.ui.OtherPermissionActivity
import android.media.projection.MediaProjectionManager

class PermissionResultHandler(val activity: Activity, val mode: Int) : MultiplePermissionsListener {
    override fun onPermissionRationaleShouldBeShown(
        permissions: List<PermissionRequest?>?,
        token: PermissionToken?,
    ) {
        when (mode) {
            0 -> {
                // The request always continues without a custom rationale, so the system dialog is
                // shown again.
                token?.continuePermissionRequest()
            }
            else -> {
                token!!.continuePermissionRequest()
            }
        }
    }

    /**
     * This runs once Dexter has checked every requested permission.
     */
    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        when (mode) {
            0 -> {
                (activity as OtherPermissionActivity).apply {
                    (binding.thirdView as LayoutRequestPermission).setStatus(AppSettings.permissionStatus(activity))
                }
            }
            else -> {
                val allGranted = report?.areAllPermissionsGranted()!!
                val shared = activity as ActivityScreenshot
                if (allGranted) {
                    // The manager is stored on the activity before the task is posted, so
                    // ScreenshotStartTask can find it when it runs.
                    shared.mediaProjectionManager = shared.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager?
                    val handler = Handler()
                    // Handler() is bound to the looper of the calling thread. The task runs there
                    // after 100 ms.
                    handler.postDelayed(
                        ScreenshotStartTask(1, shared),
                        100
                    )
                } else {
                    Intent().apply {
                        // The intent carries "data_status" set to 2. It goes through
                        // LocalBroadcastManager, so only receivers registered with it in this
                        // process get the intent.
                        action = "com.ixrito.controlcenter.phonecontrol.action_change_setting"
                        putExtra("data_status", 2)
                        LocalBroadcastManager.getInstance(activity.applicationContext)
                            .sendBroadcast(this)
                    }
                    Toast.makeText(activity, R.string.dhuf_string, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
