package app.dialogs

import android.graphics.Color
import android.view.View

/** Mode 0 closes the colour dialog; mode 1 hands the colour with its opacity to the callback and closes it. */
class ColorClickListener(val dialog: ColorPickerDialog, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (mode == 1) {
            val color = dialog.selectedColor
            dialog.callback(Color.argb(dialog.alpha, Color.red(color), Color.green(color), Color.blue(color)))
        }
        dialog.dismiss()
    }
}
