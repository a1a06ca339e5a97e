package app.wrapper

import app.callback.VolumeCallback
import app.settings.AppSettings
import app.utils.AppUtils
import listener.SwitchListener
import seekbar.SeekBarChangeListener
import ui.volume.slider.SliderCallback

import android.content.SharedPreferences
import android.view.View

import com.ixrito.controlcenter.phonecontrol.custom.SwitchView
import com.ixrito.controlcenter.phonecontrol.ui.ColorSizeActivity
import com.ixrito.controlcenter.phonecontrol.ui.VideoSettingActivity

/**
 * One adapter for several callback interfaces: 14 volume slider carrier (target VolumePanel), 15
 * volume panel listener (target the service's host), 27 the size seekbars of ColorSizeActivity, 28
 * the purchase listener of PremiumActivity, 29 the screen-record switch of VideoSettingActivity.
 * Every method casts target to the type it needs, so each method only works on an instance whose
 * target has that type; any other type throws ClassCastException.
 */
class DispatchAdapter(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : SliderCallback, VolumeCallback, SeekBarChangeListener, SwitchListener {

    /**
     * Maps slider progress 0..100 linearly onto min..max. For example, min 100, max 300 and
     * progress 50 give 50*200/100+100 = 200. Integer division truncates.
     */
    override fun onProgressChanged(view: View, progress: Int) {
        val b1 = target as ColorSizeActivity
        val binding = b1.binding
        // Any view other than the width slider is treated as the height slider.
        if (view == binding.seekbarWidth) {
            val lp1 = AppSettings.getPreferences(b1)
            val minWidth = b1.minWidth
            val currentWidth =
                (progress.toInt() * (b1.maxWidth - minWidth) / 100) + minWidth
            (lp1.c as SharedPreferences).edit().putInt("widthViewStart", currentWidth)
                .apply()
        } else {
            val lp1 = AppSettings.getPreferences(b1)
            val minHeight = b1.minHeight
            val currentHeight =
                (progress.toInt() * (b1.maxHeight - minHeight) / 100) + minHeight
            (lp1.c as SharedPreferences).edit().putInt("heightViewStart", currentHeight)
                .apply()
        }
    }

    override fun onStopTrackingTouch() {
        AppUtils.sendUpdate(target as ColorSizeActivity, 4)
    }

    /**
     * Only toggles made by the user are saved. Programmatic state changes do not write preferences
     * or refresh the views again.
     */
    override fun onSwitchChanged(view: SwitchView, isChecked: Boolean, fromUser: Boolean) {
        if (fromUser) {
            val b1 = target as VideoSettingActivity
            b1.itemVideoConfig.setEnabled(isChecked)
            val lp1 = AppSettings.getPreferences(b1)
            lp1.u(b1.itemVideoConfig)
            b1.updateViews()
        }
    }
}
