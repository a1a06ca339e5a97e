/*
 * Both modes pass the clicked view to showTimePicker, so which time gets edited depends only on
 * which view was tapped.
 */
package app.callbacks

import android.view.View
import com.ixrito.controlcenter.phonecontrol.ui.NightShiftActivity

class NightShiftClickHandler(val activity: NightShiftActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                activity.showTimePicker(view)
            }
            else -> {
                activity.showTimePicker(view)
            }
        }
    }
}
