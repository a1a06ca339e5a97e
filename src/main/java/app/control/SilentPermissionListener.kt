/*
 * Dexter listener that ignores both grant and denial, so a caller gets the system prompt with no
 * follow-up of its own.
 */
package app.control

import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

class SilentPermissionListener : PermissionListener {
    override fun onPermissionDenied(permissionDeniedResponse: PermissionDeniedResponse) {}

    override fun onPermissionGranted(permissionGrantedResponse: PermissionGrantedResponse) {}

    override fun onPermissionRationaleShouldBeShown(
        permissionRequest: PermissionRequest,
        permissionToken: PermissionToken
    ) {
        // Continuing the token shows the system dialog instead of leaving the request pending.
        permissionToken.continuePermissionRequest()
    }
}
