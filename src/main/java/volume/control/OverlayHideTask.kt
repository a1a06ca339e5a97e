package volume.control

import android.view.View

/** Kind 1: the panel's auto-hide (collapse). Kind 0: end of the collapse animation, the panel is gone. */
class OverlayHideTask(val panel: VolumePanel, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) {
            panel.collapse()
        } else {
            panel.visibility = View.GONE
            panel.expanded = false
        }
    }
}
