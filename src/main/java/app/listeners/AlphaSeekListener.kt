package app.listeners

import android.view.View
import app.dialogs.ColorPickerDialog
import seekbar.SeekBarChangeListener

/**
 * Seekbar listener with a kind. Kind 8: the opacity slider of ColorPickerDialog (0..100 % of
 * alpha 255), shown in the preview and the percent text.
 */
class AlphaSeekListener(val kind: Int, val target: Any?) : SeekBarChangeListener {
    override fun onProgressChanged(view: View, progress: Int) {
        when (kind) {
            8 -> {
                val dialog = target as ColorPickerDialog
                dialog.alpha = progress * 255 / 100
                dialog.updatePreview()
                dialog.binding.view4.text = "$progress%"
            }
        }
    }

    override fun onStopTrackingTouch() {}
}
