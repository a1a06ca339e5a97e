package app.ui.adapters

import android.view.View
import app.settings.AppSettings
import app.callbacks.ToggleHandler

/**
 * Click listener that passes its key and a flag to the toggle handler.
 */
class ToggleClickListener(
    private val mode: Int,
    private val holder: IconHolder,
    private val handler: ToggleHandler,
    private val key: String
) : View.OnClickListener {
    /**
     * isUnlocked is queried only for modes 3 and above. Lower modes skip the check and pass false.
     */
    override fun onClick(v: View?) {
        // Set for values from 3 on when AppSettings.isUnlocked reports false
        val newState = mode >= 3 && !AppSettings.isUnlocked(holder.icon.context)

        handler.onItemSelected(key, newState)
    }
}
