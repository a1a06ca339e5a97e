/*
 * Shows the stored width, height and color in two seekbars and a color swatch, after checking that
 * every required child view of the inflated layout exists and throwing with the name of the first
 * one missing. The min and max fields hold pixel bounds from the screen width and dimension
 * resources, and they must be set before the stored pixel sizes are turned into 0 to 100 progress
 * values. One listener instance receives changes from both seekbars.
 */
package com.ixrito.controlcenter.phonecontrol.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.click.ClickDispatcher
import com.ixrito.controlcenter.phonecontrol.BaseActivitySetting
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.custom.MyText
import com.ixrito.controlcenter.phonecontrol.custom.ViewSeekbar
import databinding.WeatherSettingBinding
import app.wrapper.DispatchAdapter
import app.settings.AppSettings
import util.ViewFinder

class ColorSizeActivity : BaseActivitySetting() {

    lateinit var binding: WeatherSettingBinding
    /**
     * Pixel bounds of the height and width ranges; they stay 0 until onCreate sets them, which
     * happens before any progress value is derived from them.
     */
    var minHeight: Int = 0
    var maxHeight: Int = 0
    var minWidth: Int = 0
    var maxWidth: Int = 0
    /**
     * Built with the activity; the same instance is registered on both seekbars, so height and
     * width changes reach one object.
     */
    val seekBarListener = DispatchAdapter(27, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558429, null, false)
        // Required children are looked up in turn; the first missing one is reported below
        var missingId = 2131361954
        // The do-while(false) body runs once: break@bind leaves it at the first null lookup while
        // missingId still names that child, and the success path returns before the throw.
        bind@ do {
            // The CardView and MyText children are only checked for presence; they are not passed
            // to the binding.
            if ((ViewFinder.findChild(view, missingId) as CardView?) == null) break@bind
            missingId = 2131362058
            val imBack = ViewFinder.findChild(view, missingId) as ImageView? ?: break@bind
            missingId = 2131362064
            val imColor = ViewFinder.findChild(view, missingId) as ImageView? ?: break@bind
            missingId = 2131362077
            val imPremium = ViewFinder.findChild(view, missingId) as ImageView? ?: break@bind
            missingId = 2131362111
            val lTop = ViewFinder.findChild(view, missingId) as ConstraintLayout? ?: break@bind
            missingId = 2131362306
            val seekbarHeight = ViewFinder.findChild(view, missingId) as ViewSeekbar? ?: break@bind
            missingId = 2131362308
            val seekbarWidth = ViewFinder.findChild(view, missingId) as ViewSeekbar? ?: break@bind
            missingId = 2131362439
            if ((ViewFinder.findChild(view, missingId) as MyText?) == null) break@bind
            missingId = 2131362443
            if ((ViewFinder.findChild(view, missingId) as MyText?) == null) break@bind
            missingId = 2131362445
            if ((ViewFinder.findChild(view, missingId) as MyText?) == null) break@bind
            missingId = 2131362452
            if ((ViewFinder.findChild(view, missingId) as MyText?) == null) break@bind

            val root = view as ConstraintLayout
            binding = WeatherSettingBinding(root, imBack, imColor, imPremium, lTop, seekbarHeight, seekbarWidth, 1)
            setContentView(root)
            setupViews(
                binding.root as ConstraintLayout,
                binding.lTop as ConstraintLayout,
                binding.imPremium as ImageView,
                binding.imBack as ImageView
            )

            // Width bounds are 10% and 70% of the screen width, so a 1080 px screen gives 108 and
            // 756.
            minWidth = AppSettings.getScreenWidth(this) / 10
            maxWidth = AppSettings.getScreenWidth(this) * 7 / 10
            minHeight = resources.getDimensionPixelSize(R.dimen.height_panel_captured)
            maxHeight = resources.getDimensionPixelSize(R.dimen.osc_panelHeight)
            // The value from c() fills a 150 by 150 rectangle drawable, which imColor then shows.
            var color = AppSettings.getPreferences(this).c()
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setSize(150, 150)
                setColor(color)
            }.also { backgroundDrawable ->
                (binding.imColor as ImageView).setImageDrawable(backgroundDrawable)
            }
            (binding.imColor as ImageView).setOnClickListener(ClickDispatcher(27, this))

            val heightPrefs = AppSettings.getPreferences(this)
            val defaultHeight = (heightPrefs.b as Context).resources.getDimensionPixelSize(R.dimen.height_permission)
            // With no stored height, the default is the height_permission dimension read through
            // heightPrefs.b cast to Context. Progress is the height's place in [minHeight,
            // maxHeight] as a whole percent: min 100, max 500 and height 300 give 200 * 100 / 400
            // = 50, and a height outside the range gives progress below 0 or above 100.
            val height = heightPrefs.c.getInt("heightViewStart", defaultHeight)
            (binding.seekbarHeight as ViewSeekbar).setProgress((height - minHeight) * 100 / (maxHeight - minHeight))

            val widthPrefs = AppSettings.getPreferences(this)
            val defaultWidth = AppSettings.getScreenWidth(widthPrefs.b as Context) / 4
            // With no stored width, the default is a quarter of the screen width: on 1080 px that
            // is 270, so progress is (270 - 108) * 100 / 648 = 25.
            val width = widthPrefs.c.getInt("widthViewStart", defaultWidth)
            (binding.seekbarWidth as ViewSeekbar).setProgress((width - minWidth) * 100 / (maxWidth - minWidth))

            (binding.seekbarHeight as ViewSeekbar).setOnSeekBarChange(seekBarListener)
            (binding.seekbarWidth as ViewSeekbar).setOnSeekBarChange(seekBarListener)
            return
        } while (false)
        // Reached only through break@bind; getResourceName turns the failing id into its resource
        // name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        const val default = 0
    }
}
