/*
 * Handles the panel's two buttons: mode 0 toggles expansion and mode 1 cycles the ringer mode, and
 * each reschedules the panel's shared hide task on its handler.
 */
package volume.control

import android.media.AudioManager
import android.view.View

class VolumeClickListener(val panel: VolumePanel, val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // The pending hide is cancelled first so only one stays queued; expanding waits
                // 6000 ms before hiding and collapsing waits 3000 ms, and the sliders animate
                // visibility to false or true to match.
                val runnable = panel.hideRunnable
                panel.handler.removeCallbacks(runnable)
                panel.expanded = !panel.expanded
                if (panel.expanded) {
                    panel.handler.postDelayed(runnable, 6000L)
                    panel.sliders.forEach {
                        it.animateVisibility(false)
                    }
                } else {
                    panel.handler.postDelayed(runnable, 3000L)
                    panel.sliders.forEach {
                        it.animateVisibility(true)
                    }
                }
            }
            else -> {
                val manager = panel.audioManager
                // Cycle silent -> vibrate -> normal -> silent
                manager.ringerMode = when (manager.ringerMode) {
                    AudioManager.RINGER_MODE_SILENT -> AudioManager.RINGER_MODE_VIBRATE
                    AudioManager.RINGER_MODE_VIBRATE -> AudioManager.RINGER_MODE_NORMAL
                    else -> AudioManager.RINGER_MODE_SILENT
                }
                // Any ringer change restarts the 3000 ms hide timer, then redraws the ringer icon
                // for the new mode.
                panel.handler.apply {
                    removeCallbacks(panel.hideRunnable)
                    postDelayed(panel.hideRunnable, 3000L)
                }
                panel.updateIcon()
            }
        }
    }
}
