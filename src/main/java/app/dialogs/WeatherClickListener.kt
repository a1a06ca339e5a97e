package app.dialogs

import android.view.View

/**
 * Buttons of WeatherInfoDialog: kind 0 (the action, "try again") answers false, kind 1 (OK / close)
 * answers true. The dialog closes first.
 */
class WeatherClickListener(val dialog: WeatherInfoDialog, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        dialog.callback.invoke(kind != 0)
    }
}
