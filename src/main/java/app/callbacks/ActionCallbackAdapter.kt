package app.callbacks

import app.dialogs.WeatherInfoDialog
import app.settings.AppSettings
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.MainActivity
import com.ixrito.controlcenter.phonecontrol.custom.SwitchView
import com.ixrito.controlcenter.phonecontrol.ui.WeatherSettingActivity
import com.ixrito.controlcenter.phonecontrol.weather.WeatherModel
import listener.SwitchListener

/**
 * One callback class for several screens; kind picks the branch and the type target must have.
 * Kind 20: the vibration switch of the control settings list stores `isVibration`.
 * Kind 0: the weather screen's location request ended; a WeatherModel refreshes the card, a failure
 * code shows the error dialog (try again / OK).
 */
class ActionCallbackAdapter(val kind: Int, val target: Any) : SwitchListener, (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        if (kind == 0) {
            val activity = target as WeatherSettingActivity
            if (result is WeatherModel) {
                activity.updateWeatherCard()
            } else if (!activity.isFinishing) {
                WeatherInfoDialog(activity, activity.getString(R.string.weather_error_title),
                    activity.getString(R.string.weather_error_message), activity.getString(R.string.retry),
                    WeatherSettingCallback(activity, 0)).show()
            }
        }
        return Unit
    }

    override fun onSwitchChanged(view: SwitchView, isChecked: Boolean, fromUser: Boolean) {
        when (kind) {
            20 -> AppSettings.getInstance(target as MainActivity).prefs.edit()
                .putBoolean("isVibration", isChecked).apply()
        }
    }
}
