package app.callbacks

import android.graphics.Color
import listener.SwitchListener
import app.settings.AppSettings
import app.utils.AppUtils
import com.ixrito.controlcenter.phonecontrol.custom.SwitchView
import com.ixrito.controlcenter.phonecontrol.ui.NightShiftActivity

/**
 * Mode 0 handles the manual night shift switch and other modes handle the schedule switch. A user
 * toggle of either one turns the other off if it was on. Mode 2 is the intensity seekbar's callback.
 */
class NightShiftSwitchHandler(val activity: NightShiftActivity, val mode: Int) : SwitchListener, (Any?) -> Any? {

    override fun onSwitchChanged(view: SwitchView, isChecked: Boolean, fromUser: Boolean) {
        when (mode) {
            0 -> {
                // Changes not made by the user are ignored, so only taps write settings.
                if (fromUser) {
                    if (AppSettings.getInstance(activity).c.getBoolean("isScheduled", false)) {
                        AppSettings.getInstance(activity).c.edit().putBoolean("isScheduled", false).apply()
                        activity.binding.swScheduled.setEnable(false)
                        activity.updateScheduleVisibility()
                    }
                    AppSettings.getInstance(activity).c.edit().putBoolean("enaNightShift", isChecked).apply()
                    AppUtils.notifyChange(activity, 7)
                }
            }
            else -> {
                if (fromUser) {
                    // The stored flag is checked rather than the switch view, and is cleared along
                    // with the view.
                    if (AppSettings.getInstance(activity).c.getBoolean("enaNightShift", false)) {
                        AppSettings.getInstance(activity).c.edit().putBoolean("enaNightShift", false).apply()
                        activity.binding.swNightShift.setEnable(false)
                    }

                    AppSettings.getInstance(activity).c.edit().putBoolean("isScheduled", isChecked).apply()
                    activity.updateScheduleVisibility()

                    AppUtils.notifyChange(activity, 7)
                }
            }
        }
    }

    /**
     * The seekbar value plus 20 becomes the alpha of "colorNightShift", whose colour part stays as
     * stored (default #40ffd925), so value 44 gives the default alpha 0x40.
     */
    override fun invoke(value: Any?): Any? {
        val prefs = AppSettings.getInstance(activity).c
        val color = prefs.getInt("colorNightShift", Color.parseColor("#40ffd925"))
        val alpha = (value as Float).toInt() + 20
        prefs.edit().putInt("colorNightShift", Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))).apply()
        AppUtils.notifyChange(activity, 7)
        return Unit
    }
}
