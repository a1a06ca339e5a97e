/*
 * Handles three buttons on the brightness panel, with the action value choosing the behaviour.
 * Action 0 collapses the panel. Action 1 clears the isScheduled flag, flips the enaNightShift
 * preference, refreshes the label and asks the service's night-shift controller to update. Any
 * other value switches the system brightness mode between manual and automatic and refreshes the
 * mode label.
 */
package ui.panel

import android.view.View
import app.pages.PanelController
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.LayoutBrightBig
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageManager
import app.control.ModeActionDispatcher
import app.settings.AppSettings

class ActionClickListener(val brightView: LayoutBrightBig, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                brightView.collapse()
            }
            1 -> {
                AppSettings.getPrefs(brightView.context).c.edit().putBoolean("isScheduled", false).apply()
                val prefs = AppSettings.getPrefs(brightView.context)
                // A missing preference reads as false, so the first tap stores true.
                prefs.c.edit().putBoolean("enaNightShift", !AppSettings.getPrefs(brightView.context).c.getBoolean("enaNightShift", false)).apply()
                brightView.updateNightShiftLabel()
                // With no page result the preference is still saved, but the service is not told.
                val controlHelper = brightView.pageResult as PanelController? ?: return
                val pageManager = controlHelper.owner as PageManager
                val pageBinding = pageManager.pageBinding
                // A null page binding leaves controlLayout null and the update is skipped.
                val controlLayout = pageBinding?.let { (it as ModeActionDispatcher).host.service.nightShiftController }
                controlLayout?.updateNightShift()
            }
            else -> {
                // Starting at 1 means a failed read is treated as automatic, so the branch below
                // writes 0, manual.
                var result = 1
                try {
                    result = android.provider.Settings.System.getInt(brightView.context.contentResolver, "screen_brightness_mode")
                } catch (ignored: Exception) {
                }
                // Android stores 0 for manual and 1 for automatic brightness; writing needs the
                // WRITE_SETTINGS permission or putInt throws.
                if (result == 0) {
                    android.provider.Settings.System.putInt(brightView.context.contentResolver, "screen_brightness_mode", 1)
                } else {
                    android.provider.Settings.System.putInt(brightView.context.contentResolver, "screen_brightness_mode", 0)
                }
                brightView.updateModeLabel()
            }
        }
    }
}
