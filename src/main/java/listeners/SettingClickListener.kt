/*
 * Maps a settings-row index to a settings screen and starts it from the main activity. Each click
 * builds a new explicit intent with no extras.
 */
package listeners

import android.content.Intent
import android.view.View
import com.ixrito.controlcenter.phonecontrol.MainActivity
import com.ixrito.controlcenter.phonecontrol.ui.BackgroundActivity
import com.ixrito.controlcenter.phonecontrol.ui.ColorSizeActivity
import com.ixrito.controlcenter.phonecontrol.ui.NightShiftActivity
import com.ixrito.controlcenter.phonecontrol.ui.PositionActivity
import com.ixrito.controlcenter.phonecontrol.ui.VideoSettingActivity
import com.ixrito.controlcenter.phonecontrol.ui.VolumeActivity
import com.ixrito.controlcenter.phonecontrol.ui.WeatherSettingActivity

/**
 * A row of the control settings list; index picks the settings screen it opens.
 */
class SettingClickListener(val activity: MainActivity, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Index 6, and any value outside 0 to 5 including a negative one, opens the video setting
        // screen.
        val screen = when (index) {
            0 -> WeatherSettingActivity::class.java
            1 -> ColorSizeActivity::class.java
            2 -> BackgroundActivity::class.java
            3 -> NightShiftActivity::class.java
            4 -> VolumeActivity::class.java
            5 -> PositionActivity::class.java
            else -> VideoSettingActivity::class.java
        }
        // Started from the main activity, so the back button returns there.
        activity.startActivity(Intent(activity, screen))
    }
}
