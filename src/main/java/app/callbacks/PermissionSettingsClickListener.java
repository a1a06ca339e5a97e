/*
 * Click handler on the permission screen that sends the user to the system page for one special
 * permission, chosen by mode. Every branch first calls saveScreenHeight, then either launches a
 * settings intent through AppUtils.launchIntent or shows a dialog. The height is therefore
 * recorded before the settings screen or dialog opens.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.dialogs.PermissionDialog;
import app.ui.controls.TaskRunner;
import app.utils.AppUtils;
import com.ixrito.controlcenter.phonecontrol.service.ServiceNotification;
import com.ixrito.controlcenter.phonecontrol.ui.PermissionActivity;

public final class PermissionSettingsClickListener implements View.OnClickListener {
    public final int mode;

    public PermissionSettingsClickListener(PermissionActivity permissionActivity, int mode) {
        this.mode = mode;
        this.activity = permissionActivity;
    }

    @Override
    public final void onClick(View view) {
        PermissionActivity permissionActivity = this.activity;
        switch (this.mode) {
            case 0: {
                int initial = PermissionActivity.initialValue;
                permissionActivity.saveScreenHeight();
                // Mode 0 opens the overlay-permission screen. The "package:" URI narrows it to
                // this app's entry instead of the full app list.
                AppUtils.launchIntent(permissionActivity, new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + permissionActivity.getPackageName())));
                return;
            }
            case 1: {
                int initial = PermissionActivity.initialValue;
                permissionActivity.saveScreenHeight();
                // Mode 1 opens the system write-settings screen, scoped to this app the same way
                // by the package URI set as data.
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                intent.setData(Uri.parse("package:" + permissionActivity.getPackageName()));
                AppUtils.launchIntent(permissionActivity, intent);
                return;
            }
            case 2: {
                int initial = PermissionActivity.initialValue;
                permissionActivity.saveScreenHeight();
                // Mode 2 opens notification-listener settings. This screen takes no package URI,
                // so the listener's component name is passed in extras instead.
                Intent intent2 = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                Bundle bundle = new Bundle();
                // Highlights this app's listener entry in the settings screen
                String componentName = permissionActivity.getPackageName() + "/" + ServiceNotification.class.getName();
                bundle.putString(":settings:fragment_args_key", componentName);
                // The same key is put both as a direct extra and inside the show_fragment_args
                // bundle. It is then present whichever of the two the settings screen reads.
                intent2.putExtra(":settings:fragment_args_key", componentName);
                intent2.putExtra(":settings:show_fragment_args", bundle);
                AppUtils.launchIntent(permissionActivity, intent2);
                return;
            }
            default: {
                int initial = PermissionActivity.initialValue;
                permissionActivity.saveScreenHeight();
                // Any other mode shows a PermissionDialog instead of a settings screen, handing it
                // a TaskRunner built with 1 and the activity.
                new PermissionDialog(permissionActivity, new TaskRunner(1, permissionActivity)).show();
                return;
            }
        }
    }

    public final PermissionActivity activity;
}
