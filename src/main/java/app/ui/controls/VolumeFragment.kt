/*
 * Shows the settings for the volume panel: a position slider, a size slider and two style buttons.
 * onCreateView inflates the layout and checks it. onViewCreated then loads the saved values into
 * the sliders, clamps them to ranges derived from the screen size, and wires slider changes to
 * ControlCallback kind 0 and SettingCallback kind 0, which save and broadcast them. The
 * previewVolume flag is set on resume and cleared on stop, and each change to it is broadcast with
 * update code 9.
 */
package app.ui.controls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.VolumeBinding
import app.utils.AppUtils
import util.ViewFinder
import app.settings.AppSettings
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.custom.LayoutSeekbar
import com.ixrito.controlcenter.phonecontrol.custom.MyText

class VolumeFragment : BaseBindingFragment<VolumeBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558477, container, false)
        // Tracks the id of the child being looked up, for the error message
        var missingId = 2131362069
        val imageStyleFirst = ViewFinder.findChildViewById(view, 2131362069) as ImageView?
        if (imageStyleFirst != null) {
            missingId = 2131362078
            if (ViewFinder.findChildViewById(view, 2131362078) as ImageView? != null) {
                missingId = 2131362079
                val imageStyleSecond = ViewFinder.findChildViewById(view, 2131362079) as ImageView?
                if (imageStyleSecond != null) {
                    missingId = 2131362458
                    if (ViewFinder.findChildViewById(view, 2131362458) as MyText? != null) {
                        missingId = 2131362580
                        val seekbarPosition = ViewFinder.findChildViewById(view, 2131362580) as LayoutSeekbar?
                        if (seekbarPosition != null) {
                            missingId = 2131362583
                            val seekbarSize = ViewFinder.findChildViewById(view, 2131362583) as LayoutSeekbar?
                            if (seekbarSize != null) {
                                // binding is lateinit, so it has to be assigned here, before
                                // onViewCreated or any other member reads it.
                                binding = VolumeBinding(
                                    view as ConstraintLayout,
                                    imageStyleFirst,
                                    imageStyleSecond,
                                    seekbarPosition,
                                    seekbarSize
                                )
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.seekbarPosition) {
            valueText.setText(R.string.volume_level)
            seekbar.myScrollView = null
            val maxVolume = AppSettings.screenHeight(view.context).toFloat()
            val savedVolume = AppSettings.getSettings(view.context).c.getFloat("yVolume", 0f)
            seekbar.maxValue = maxVolume
            seekbar.value = savedVolume
            // Clamps the stored value into the range 0 to screen height. With a height of 2340, a
            // saved 3000 shows as 2340 and a saved -50 shows as 0.
            if (savedVolume < 0f) {
                seekbar.value = 0f
            } else if (savedVolume > maxVolume) {
                seekbar.value = maxVolume
            }
            seekbar.invalidate()
            setCallback(ControlCallback(0, this@VolumeFragment))
        }
        with(binding.seekbarSize) {
            valueText.setText(R.string.size_volume)
            seekbar.myScrollView = null
            val maxVolume : Float =
                AppSettings.screenWidth(view.context).toFloat() / 2f
            // Reverses the offset that SettingCallback kind 0 adds. With a width of 1080, the
            // maximum is 540 and the offset is 216, so a stored 316 shows as 100. The same clamp
            // to the range 0 to max then applies.
            val saveVolume =
                AppSettings.getSettings(view.context).l().toFloat() - AppSettings.screenWidth(view.context)
                    .toFloat() / 5f
            seekbar.maxValue = maxVolume
            seekbar.value = saveVolume
            if (saveVolume < 0f) {
                seekbar.value = 0f
            } else if (saveVolume > maxVolume) {
                seekbar.value = maxVolume
            }
            seekbar.invalidate()
            // The arguments are the fragment, kind 0 and the root view, whose context supplies the
            // screen width when the value is saved.
            setCallback(SettingCallback(this@VolumeFragment, 0, view))
        }

        binding.imageStyleFirst.setOnClickListener(ClickCallback(this, 0))
        binding.imageStyleSecond.setOnClickListener(ClickCallback(this, 1))

        updateButtonBackgrounds()
    }
    fun updateButtonBackgrounds() {
        val ctx = context
        // A detached fragment with no context falls to the else branch, as does any k() value
        // other than 0.
        if (ctx != null && AppSettings.getSettings(ctx).k() == 0) {
            binding.imageStyleFirst.setBackgroundResource(R.drawable.bg_press_premium)
            binding.imageStyleSecond.setBackgroundResource(R.drawable.bg_press_enable)
        } else {
            binding.imageStyleFirst.setBackgroundResource(R.drawable.bg_press_enable)
            binding.imageStyleSecond.setBackgroundResource(R.drawable.bg_press_premium)
        }
    }
    override fun onResume() {
        super.onResume()
        // The flag is set on resume and cleared in onStop rather than onPause, so it stays true
        // until the fragment is no longer visible.
        activity?.let {
            AppSettings.getSettings(it).c.edit().putBoolean("previewVolume", true).apply()
        }
        activity?.let {
            AppUtils.sendUpdate(it, 9)
        }
    }
    override fun onStop() {
        super.onStop()
        activity?.let {
            AppSettings.getSettings(it).c.edit().putBoolean("previewVolume", false).apply()
        }
        activity?.let {
            AppUtils.sendUpdate(it, 9)
        }
    }
}
