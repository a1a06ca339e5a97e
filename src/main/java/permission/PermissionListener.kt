package permission

import app.permission.PermissionManager
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

/**
 * Dexter listener of the weather screen's location request: callback gets false when a location
 * permission was granted, true when both were denied.
 */
class PermissionListener(val callback: (Any?) -> Any?, val manager: PermissionManager) : MultiplePermissionsListener {
    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        callback.invoke(report.grantedPermissionResponses.isEmpty())
    }

    override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>, token: PermissionToken) {
        token.continuePermissionRequest()
    }
}
