/*
 * Dexter multi-permission listener that goes straight on with the request when a rationale would
 * be due, without showing one, and ignores the final report.
 */
package app.callbacks;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public final class PermissionsRationaleListener implements MultiplePermissionsListener {
    @Override
    public final void onPermissionRationaleShouldBeShown(List list, PermissionToken permissionToken) {
        // The null check keeps a missing token from throwing. With a token, the request continues
        // to the system prompt.
        if (permissionToken != null) {
            permissionToken.continuePermissionRequest();
        }
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
    }
}
