package app.callbacks;

import A4.l_2;
import com.ixrito.controlcenter.phonecontrol.ui.WeatherSettingActivity;
import p4.i_2;

/**
 * Both modes fetch the location when the value is false. On true, mode 0 does nothing and other
 * modes close the screen.
 */
public final class WeatherSettingCallback implements l_2 {
    public final int mode;

    public WeatherSettingCallback(WeatherSettingActivity weatherSettingActivity, int mode) {
        this.mode = mode;
        this.activity = weatherSettingActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        i_2 unit = i_2.a;
        WeatherSettingActivity weatherSettingActivity = this.activity;
        int currentMode = this.mode;
        // A null or non-Boolean argument throws here, before any branch runs.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (currentMode) {
            case 0: {
                int initialTab = WeatherSettingActivity.INITIAL_TAB;
                if (!booleanValue) {
                    weatherSettingActivity.fetchLocation();
                }
                return unit;
            }
            default:
                if (!booleanValue) {
                    int initialTab = WeatherSettingActivity.INITIAL_TAB;
                    weatherSettingActivity.fetchLocation();
                } else {
                    weatherSettingActivity.finish();
                }
                return unit;
        }
    }

    public final WeatherSettingActivity activity;
}
