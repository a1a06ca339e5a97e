/*
 * Builds a volume overlay with one slider per audio stream, an expand button and a ringer button.
 * updateContent reloads the theme and rebuilds the sliders, updateIcon follows the ringer mode,
 * and updateSliders syncs slider positions from AudioManager. The single hideRunnable on the
 * main-looper handler is the shared hide timer, which the click listener and collapse cancel
 * before rescheduling. show resets the entry state, and collapse animates out and ends with a
 * second OverlayHideTask.
 */
package volume.control

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import app.callback.VolumeCallback
import app.utils.AppUtils
import app.settings.AppSettings
import app.util.AndroidUtils
import util.ViewFinder
import app.wrapper.DispatchAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import app.binding.VolumeOverlayBinding
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.service.volume.item.ItemVolume
import ui.volume.slider.MutedSliderView
import ui.volume.slider.SliderView
import ui.volume.slider.VolumeSlider

class VolumePanel(context: Context) : LinearLayout(context) {

    val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val binding: VolumeOverlayBinding
    @JvmField
    var callback: VolumeCallback? = null
    @JvmField
    val handler = Handler(context.mainLooper)
    var volume: ItemVolume? = null
    /**
     * One shared instance: removeCallbacks matches by instance, so every cancel must pass this
     * same object.
     */
    val hideRunnable = OverlayHideTask(this@VolumePanel, 1)
    var expanded = false
    /**
     * collapse animates only while this is true and then clears it, so repeated collapse calls run
     * the animation once.
     */
    var shown = false
    val sliderCallback = DispatchAdapter(14, this)
    val sliders: MutableList<VolumeSlider> = ArrayList<VolumeSlider>()

    /**
     * The binding must exist before updateContent, which reads its views; any required child
     * missing from the inflated layout throws a NullPointerException naming its resource.
     */
    init {
        val child = LayoutInflater.from(context).inflate(R.layout.layout_volume_overlay, this, false)
        addView(child)
        val view_toggled = ViewFinder.findChildViewById(child, R.id.btn_toggled) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${child.resources.getResourceName(R.id.btn_toggled)}")
        val view_ringer = ViewFinder.findChildViewById(child, R.id.btn_ringer) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${child.resources.getResourceName(R.id.btn_ringer)}")
        val view_content = ViewFinder.findChildViewById(child, R.id.frame_content) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: ${child.resources.getResourceName(R.id.frame_content)}")
        binding = VolumeOverlayBinding(child as LinearLayout, view_toggled, view_ringer, view_content, 2)
        updateContent()
        view_toggled.setOnClickListener(VolumeClickListener(this@VolumePanel, 0))
        view_ringer.setOnClickListener(VolumeClickListener(this@VolumePanel, 1))
    }

    fun updateContent() {
        // A null theme gives MutedSliderView sliders and the built-in drawables for both buttons.
        volume = AndroidUtils.loadItemVolume(context)
        sliders.clear()
        val frame_content = binding.sliders
        frame_content.removeAllViews()
        val streams = intArrayOf(3, 0, 2, 5, 4)
        // With a nonzero side mode, j=0 swaps ends 0 and 4 and j=1 swaps 1 and 3, so [3,0,2,5,4]
        // becomes [4,5,2,0,3].
        var i = 4
        var swapped = false
        if (AppSettings.getInstance(context).sideMode() != 0) {
            // Reverse the stream order
            for (j in 0..1) {
                var tmp = streams[j]
                streams[j] = streams[i]
                streams[i] = tmp
                i--
            }
            swapped = true
        }
        val spacing = resources.getDimensionPixelSize(R.dimen.spacing_slider)
        val size = resources.getDimensionPixelSize(R.dimen.size_slider)
        val gravity: Int
        val frame_panel = binding.root
        if (swapped) {
            gravity = Gravity.END
        } else {
            gravity = Gravity.START
        }
        frame_panel.setGravity(gravity)
        streams.forEach {
            val slider: VolumeSlider
            if (volume == null) {
                slider = MutedSliderView(context)
            } else {
                slider = SliderView(context)
            }
            slider.setTheme(volume)
            slider.stream = it
            // A stream whose maximum is 1 or less gets 1.0f, so a slider's max is never below 1.
            var max = audioManager.getStreamMaxVolume(it).toFloat()
            if (!(1.0f < max)) {
                max = 1.0f
            }
            slider.max = max
            slider.path.reset()
            slider.buildIcon()
            slider.animateToSystemVolume(audioManager)
            slider.setCallback(sliderCallback)
            // Fixed width and full height (-1 is MATCH_PARENT), with equal side margins.
            val params = LinearLayout.LayoutParams(size, -1)
            params.setMargins(spacing, 0, spacing, 0)
            frame_content.addView(slider, params)
            slider.animateVisibility(true)
            sliders.add(slider)
        }
        // Appends a 1-pixel-wide, full-height spacer View after the last slider.
        frame_content.addView(View(context), 1, -1)
        val icon = volume?.imMore
        val view_toggled = binding.expandButton
        // Theme icons load from themeDir plus theme name plus '/' plus file; a failed load falls
        // back to ic_overflow_vol.
        if (icon != null) {
            (Glide.with(context).load(AppUtils.themeDir(context) + volume?.name + '/' + icon)
                    .error(R.drawable.ic_overflow_vol) as RequestBuilder<*>).into(view_toggled)
        } else {
            view_toggled.setImageResource(R.drawable.ic_overflow_vol)
        }
        updateIcon()
    }

    fun collapse() {
        handler.removeCallbacks(hideRunnable)
        if (shown) {
            shown = false
            // Slides away by twice the slider size, toward negative x when side mode is 0, while
            // shrinking to 0.83 and fading out over 250 ms; the OverlayHideTask runs only once the
            // animation ends.
            var spacing = resources.getDimensionPixelSize(R.dimen.size_slider) * 2.0f
            if (AppSettings.getInstance(context).sideMode() == 0) {
                spacing *= -1.0f
            }
            animate().scaleX(0.83f).scaleY(0.83f).translationX(spacing).alpha(0.0f).setDuration(250)
                    .setInterpolator(DecelerateInterpolator(0.5f)).withEndAction(OverlayHideTask(this@VolumePanel, 0))
                    .start()
        }
    }

    /**
     * Sets the entry state: collapsed, sliders visible, scale 0.83, transparent, pivot at the left
     * edge and half of i (i=400 gives pivotY 200), offset by twice the width; slider values
     * refresh last.
     */
    fun show(i: Int) {
        sliders.forEach {
            it.animateVisibility(true)
        }
        expanded = false
        pivotX = 0.0f
        pivotY = i / 2.0f
        scaleX = 0.83f
        scaleY = 0.83f
        alpha = 0.0f
        var width = getWidth() * 2.0f
        if (AppSettings.getInstance(context).sideMode() == 0) {
            width *= -1.0f
        }
        translationX = width
        updateSliders()
    }

    /**
     * Ringer mode 0 is silent, 1 is vibrate and any other is normal, matching the click listener's
     * cycle; a theme file wins over the built-in drawable.
     */
    fun updateIcon() {
        var icon: String?
        var drawable: Int
        val mode = audioManager.ringerMode
        if (mode == 0) {
            icon = volume?.imSilent
            drawable = R.drawable.ic_silent
        } else if (mode != 1) {
            icon = volume?.imNormal
            drawable = R.drawable.ic_normal
        } else {
            icon = volume?.imVibrate
            drawable = R.drawable.ic_vibrate
        }
        val view = binding.ringerButton
        if (icon != null) {
            Glide.with(context).load(AppUtils.themeDir(context) + volume?.name + '/' + icon).into(view)
        } else {
            view.setImageResource(drawable)
        }
    }

    fun updateSliders() {
        sliders.forEach {
            it.animateToSystemVolume(audioManager)
        }
    }

    /**
     * Any touch reaching the panel itself collapses it and is always consumed.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        collapse();
        return true
    }

    fun setCallback(callback: VolumeCallback) {
        this.callback = callback
    }
}
