/*
 * Shows a preview of the volume panel and a weather icon. onCreate checks the required children,
 * builds ActivityTestBinding and stores 2 under "positionVolume". It then wires two touch
 * listeners, two seek bars and the weather icon's click. updateVolumeLayout sizes and places the
 * volume view from viewHeight and stored settings, so viewHeight must be set first, as onCreate
 * does. A single-thread executor runs ScreenshotStartTask(2, this) off the main thread.
 */
package com.ixrito.controlcenter.phonecontrol

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import app.click.ClickDispatcher
import com.ixrito.controlcenter.phonecontrol.custom.ViewTestIconWeather
import com.ixrito.controlcenter.phonecontrol.service.volume.ViewEffectVolume
import layouts.ActivityTestBinding
import app.home.listeners.PressTouchListener
import app.home.listeners.VolumeSeekListener
import app.settings.AppSettings
import app.weather.widget.WeatherCanvasPainter
import tasks.ScreenshotStartTask
import util.ViewFinder
import java.util.ArrayList
import java.util.concurrent.Executors

class TestActivity : AppCompatActivity() {
    lateinit var binding : ActivityTestBinding;

    /**
     * Needs `binding` to be assigned. The height is viewHeight plus a fifth of it using integer
     * division, e.g. 500 gives 500 / 5 + 500 = 600, and the width comes from a dimension resource.
     */
    fun updateVolumeLayout() {
        val height = viewHeight
        val params = RelativeLayout.LayoutParams(
            resources.getDimensionPixelOffset(2131165793),
            height / 5 + height
        );
        // Only volume position 2 adds ALIGN_PARENT_END; any other value keeps the default start
        // alignment.
        if (AppSettings.getInstance(this).getVolumePosition() == 2){
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        }
        (binding.volume as ViewEffectVolume).layoutParams = params;
        (binding.volume as ViewEffectVolume).updateFromSettings();
        (binding.volume as ViewEffectVolume).translationY =
            AppSettings.getInstance(this).prefs.getFloat("yVolume", 0.0f)
    }

    /**
     * Stays 0 until onCreate reads getVolumeHeight, so updateVolumeLayout called earlier would
     * give a height of 0.
     */
    var viewHeight : Int = 0;

    /** The weather icons that ScreenshotStartTask(2) loads, stepped through by a tap on the icon. */
    val entries: List<Any?>
        get() = WeatherCanvasPainter.iconItems
    /**
     * Starts at -1, which lies before any valid list index.
     */
    var lastPosition = -1

    @Override
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle);
        val inflate: View = layoutInflater.inflate(2131558439, null, false)
        // As in the settings screen, `i` tracks the ID being looked up so the throw below can name
        // it.
        var i = 2131362053
        // Each required child is looked up in turn; the first missing one is reported after this block.
        run {
            if (ViewFinder.findChild(inflate, 2131362053) as ImageView? == null) return@run
            i = 2131362054
            if (ViewFinder.findChild(inflate, 2131362054) as ImageView? == null) return@run
            i = 2131362066
            val imageLeft: ImageView = ViewFinder.findChild(inflate, 2131362066) as ImageView? ?: return@run
            i = 2131362086
            val imageRight: ImageView = ViewFinder.findChild(inflate, 2131362086) as ImageView? ?: return@run
            i = 2131362304
            val seekBarOne: SeekBar = ViewFinder.findChild(inflate, 2131362304) as SeekBar? ?: return@run
            i = 2131362307
            val seekBarTwo: SeekBar = ViewFinder.findChild(inflate, 2131362307) as SeekBar? ?: return@run
            i = 2131362553
            val volume: ViewEffectVolume = ViewFinder.findChild(inflate, 2131362553) as ViewEffectVolume? ?: return@run
            i = 2131362588
            val weatherIcon: ViewTestIconWeather = ViewFinder.findChild(inflate, 2131362588) as ViewTestIconWeather? ?: return@run;

            val relativeLayout: RelativeLayout = inflate as RelativeLayout;
            binding = ActivityTestBinding(relativeLayout, imageLeft, imageRight, seekBarOne, seekBarTwo, volume, weatherIcon, 2);

            setContentView(relativeLayout)

            // Writes position 2 with apply() every time this screen is created.
            AppSettings.getInstance(this).prefs.edit()
                .putInt("positionVolume", 2)
                .apply()
            (binding.imageRight as ImageView).setOnTouchListener(
                PressTouchListener(
                    0,
                    this
                )
            )
            (binding.imageLeft as ImageView).setOnTouchListener(PressTouchListener(1, this))
            (binding.seekBarOne as SeekBar).setMax(AppSettings.getScreenWidth(this) / 2)
            (binding.seekBarOne as SeekBar).setOnSeekBarChangeListener(VolumeSeekListener(this, 0))
            (binding.seekBarTwo as SeekBar).setMax(AppSettings.getScreenHeight(this))
            (binding.seekBarTwo as SeekBar).setOnSeekBarChangeListener(VolumeSeekListener(this, 1))
            (binding.volume as ViewEffectVolume).preview = true;
            // The volume view is put in preview mode first. Then viewHeight is loaded before
            // updateVolumeLayout, which depends on it.
            viewHeight = AppSettings.getInstance(this).getVolumeHeight()
            updateVolumeLayout();
            // shutdown() still lets the queued task finish, then the thread ends and the executor
            // accepts no further tasks.
            val executor = Executors.newSingleThreadExecutor()
            executor.execute(ScreenshotStartTask(2, this));
            executor.shutdown()

            (binding.weatherIcon as ViewTestIconWeather).setOnClickListener(ClickDispatcher(28, this))
            return
        }
        // Reached only when one of the lookups returned null. The message shows the resource name
        // for `i`.
        throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(i)))
    }
}
