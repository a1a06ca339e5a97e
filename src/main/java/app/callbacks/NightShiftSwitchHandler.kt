package app.callbacks

import android.content.SharedPreferences
import app.listener.SwitchChangeListener
import app.listener.SwitchListener
import app.settings.AppSettings
import app.utils.AppUtils
import com.ixrito.controlcenter.phonecontrol.custom.SwitchView
import com.ixrito.controlcenter.phonecontrol.ui.NightShiftActivity

/**
 * Mode 0 handles the manual night shift switch and other modes handle the schedule switch. A user
 * toggle of either one turns the other off if it was on.
 */
class NightShiftSwitchHandler(val activity: NightShiftActivity, val mode: Int) : SwitchListener, SwitchChangeListener {

    override fun onSwitchChanged(view: SwitchView, isChecked: Boolean, fromUser: Boolean) {
        when (mode) {
            0 -> {
                // Changes not made by the user are ignored, so only taps write settings.
                if (fromUser) {
                    if ((AppSettings.getInstance(activity).c as SharedPreferences).getBoolean("isScheduled", false)) {
                        (AppSettings.getInstance(activity).c as SharedPreferences).edit().putBoolean("isScheduled", false).apply()
                        activity.binding.switchSchedule.setEnable(false)
                        activity.updateScheduleVisibility()
                    }
                    (AppSettings.getInstance(activity).c as SharedPreferences).edit().putBoolean("enaNightShift", isChecked).apply()
                    AppUtils.notifyChange(activity, 7)
                }
            }
            else -> {
                if (fromUser) {
                    // The stored flag is checked rather than the switch view, and is cleared along
                    // with the view.
                    if ((AppSettings.getInstance(activity).c as SharedPreferences).getBoolean("enaNightShift", false)) {
                        (AppSettings.getInstance(activity).c as SharedPreferences).edit().putBoolean("enaNightShift", false).apply()
                        activity.binding.switchNightShift.setEnable(false)
                    }

                    (AppSettings.getInstance(activity).c as SharedPreferences).edit().putBoolean("isScheduled", isChecked).apply()
                    activity.updateScheduleVisibility()

                    AppUtils.notifyChange(activity, 7)
                }
            }
        }
    }
}
