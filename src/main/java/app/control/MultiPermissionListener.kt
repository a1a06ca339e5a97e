/*
 * Dexter single-permission listener whose behaviour depends on kind. For kind 0, target must be an
 * OverlayController; for any other kind it must be an OtherPermissionActivity, and each callback
 * casts target to match. A denial shows a toast using that context. A grant does nothing for kind
 * 0; otherwise it updates the activity's fourth permission row from the current READ_PHONE_STATE
 * status. A rationale always continues the request.
 */
package app.control

import android.widget.Toast
import app.settings.AppSettings
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.custom.LayoutRequestPermission
import com.ixrito.controlcenter.phonecontrol.ui.OtherPermissionActivity

/**
 * If kind and the runtime type of target do not match, the cast inside a callback throws
 * ClassCastException.
 */
internal class MultiPermissionListener(
    private val kind: Int,
    private val target: Any
) : PermissionListener {

    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        when (kind) {
            0 -> Toast.makeText(
                (target as OverlayController).service,
                R.string.can_not_take_screenshot,
                Toast.LENGTH_SHORT
            ).show()
            else -> Toast.makeText(
                target as OtherPermissionActivity,
                R.string.can_not_read_weather,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        when (kind) {
            0 -> Unit
            else -> {
                val activity = target as OtherPermissionActivity
                val binding = activity.binding
                val weatherTitle = binding.fourthView as LayoutRequestPermission
                // The row's status comes from READ_PHONE_STATE whichever permission this listener
                // was attached to.
                val granted = AppSettings.hasPermission(
                    activity,
                    "android.permission.READ_PHONE_STATE"
                )
                weatherTitle.setStatus(granted)
            }
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permission: PermissionRequest,
        token: PermissionToken
    ) {
        token.continuePermissionRequest()
    }
}
