package app.click

import android.view.View
import com.ixrito.controlcenter.phonecontrol.custom.LayoutSeekbar

/** The step buttons beside a LayoutSeekbar: kind 0 steps down, 1 steps up. */
class SeekbarButtonListener(val layout: LayoutSeekbar, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        layout.seekbar.changeValue(kind == 1)
    }
}
