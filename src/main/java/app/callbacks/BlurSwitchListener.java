/*
 * Saves a switch toggle from the background screen into the app settings, then refreshes through
 * AppUtils. One instance serves one switch, and its mode picks which setting the toggle writes.
 */
package app.callbacks;

import android.content.SharedPreferences;

import listener.SwitchListener;
import app.settings.AppSettings;
import app.utils.AppUtils;
import com.ixrito.controlcenter.phonecontrol.custom.SwitchView;
import com.ixrito.controlcenter.phonecontrol.ui.BackgroundActivity;

public final class BlurSwitchListener implements SwitchListener {
    /**
     * Mode 0 writes the "isBlur" preference. Any other value calls setMode with 2 when checked and
     * 3 when unchecked.
     */
    public final int mode;

    public BlurSwitchListener(BackgroundActivity backgroundActivity, int mode) {
        this.mode = mode;
        this.activity = backgroundActivity;
    }

    @Override
    public final void onSwitchChanged(SwitchView switchView, boolean checked, boolean fromUser) {
        switch (this.mode) {
            case 0:
                // When fromUser is false the state was set by code rather than by a tap, so
                // nothing is stored and no refresh runs. Setting a switch programmatically
                // therefore never writes back to settings.
                if (fromUser) {
                    BackgroundActivity backgroundActivity = this.activity;
                    ((SharedPreferences) AppSettings.getSettings(backgroundActivity).preferences).edit().putBoolean("isBlur", checked).apply();
                    AppUtils.refresh(backgroundActivity, 6);
                    return;
                }
                return;
            default:
                if (fromUser) {
                    BackgroundActivity backgroundActivity2 = this.activity;
                    AppSettings.getSettings(backgroundActivity2).setMode(checked ? 2 : 3);
                    AppUtils.refresh(backgroundActivity2, 6);
                    return;
                }
                return;
        }
    }

    public final BackgroundActivity activity;
}
