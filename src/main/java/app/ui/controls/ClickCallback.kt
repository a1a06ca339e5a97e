package app.ui.controls

import android.view.View
import app.settings.AppSettings
import app.utils.AppUtils

/**
 * The two slider-style buttons of VolumeFragment: stores styleVolume (0 or 1), marks the chosen
 * button and tells the service.
 */
class ClickCallback(val fragment: VolumeFragment, val style: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.activity ?: return
        AppSettings.getSettings(activity).c.edit().putInt("styleVolume", style).apply()
        fragment.updateButtonBackgrounds()
        AppUtils.sendUpdate(activity, 10)
    }
}
