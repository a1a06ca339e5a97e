/*
 * Click handler on the other-permission screen that starts a Dexter permission request. Its mode
 * picks the permissions asked for and the listener that gets the result. Each click builds a fresh
 * request and calls check.
 */
package app.callbacks;

import android.view.View;

import app.control.MultiPermissionListener;
import com.karumi.dexter.Dexter;
import com.ixrito.controlcenter.phonecontrol.ui.OtherPermissionActivity;

public final class PermissionClickListener implements View.OnClickListener {
    public final int mode;

    public PermissionClickListener(OtherPermissionActivity otherPermissionActivity, int mode) {
        this.mode = mode;
        this.activity = otherPermissionActivity;
    }

    @Override
    public final void onClick(View view) {
        OtherPermissionActivity otherPermissionActivity = this.activity;
        switch (this.mode) {
            case 0: {
                int initial = OtherPermissionActivity.initialValue;
                // Mode 0 asks for fine and coarse location together in one multi-permission
                // request. The result goes to a PermissionResultHandler built with mode 0.
                Dexter.withContext(otherPermissionActivity).withPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION").withListener(new PermissionResultHandler(otherPermissionActivity, 0)).check();
                return;
            }
            default: {
                int initial = OtherPermissionActivity.initialValue;
                // Any other mode uses the single-permission form for phone-state access only. The
                // result goes to a MultiPermissionListener built with 1 and the activity.
                Dexter.withContext(otherPermissionActivity).withPermission("android.permission.READ_PHONE_STATE").withListener(new MultiPermissionListener(1, otherPermissionActivity)).check();
                return;
            }
        }
    }

    public final OtherPermissionActivity activity;
}
