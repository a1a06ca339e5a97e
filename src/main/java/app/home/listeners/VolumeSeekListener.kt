package app.home.listeners

import android.widget.SeekBar
import app.settings.AppSettings
import com.ixrito.controlcenter.phonecontrol.TestActivity

/**
 * Seek bars of the volume-effect preview: kind 0 sets the effect's height, kind 1 its position
 * (yVolume, read back by updateVolumeLayout).
 */
class VolumeSeekListener(val activity: TestActivity, val kind: Int) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (kind == 0) {
            activity.viewHeight = progress
        } else {
            AppSettings.getInstance(activity).prefs.edit().putFloat("yVolume", progress.toFloat()).apply()
        }
        activity.updateVolumeLayout()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
