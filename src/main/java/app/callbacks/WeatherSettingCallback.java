/*
 * Callback invoked with a Boolean result inside the weather settings screen; the mode decides what
 * that result does. The cast and unboxing throw if the argument is null or not a Boolean.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.ixrito.controlcenter.phonecontrol.ui.WeatherSettingActivity;

public final class WeatherSettingCallback implements Function1<Object, Object> {
    public final int mode;

    public WeatherSettingCallback(WeatherSettingActivity weatherSettingActivity, int mode) {
        this.mode = mode;
        this.activity = weatherSettingActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        WeatherSettingActivity weatherSettingActivity = this.activity;
        int currentMode = this.mode;
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (currentMode) {
            case 0: {
                int initialTab = WeatherSettingActivity.INITIAL_TAB;
                // Mode 0 calls requestLocation on the activity when the result is false and does
                // nothing when it is true.
                if (!booleanValue) {
                    weatherSettingActivity.requestLocation();
                }
                return unit;
            }
            default:
                // Any other mode also calls requestLocation on false, but on true it closes the
                // activity.
                if (!booleanValue) {
                    int initialTab = WeatherSettingActivity.INITIAL_TAB;
                    weatherSettingActivity.requestLocation();
                } else {
                    weatherSettingActivity.finish();
                }
                return unit;
        }
    }

    public final WeatherSettingActivity activity;
}
