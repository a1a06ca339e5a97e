/*
 * Expanded brightness panel that fades its layout in and out, seeds the brightness slider from the
 * system setting, and labels two round buttons. One button shows the system brightness mode and
 * the other a night-shift state kept in app preferences. initViews must run first, because every
 * other method casts the binding it creates. expand then refreshes the slider and both labels each
 * time the panel opens.
 */
package com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment

import android.content.Context
import android.graphics.Color
import android.provider.Settings
import android.util.AttributeSet
import app.binding.BrightBigBinding
import app.pages.PageResult
import com.ixrito.controlcenter.phonecontrol.R
import app.settings.AppSettings
import app.utils.AppUtils
import ui.panel.ActionClickListener
import ui.panel.BaseBindingLayout
import app.util.AndroidUtils
import java.util.Calendar

class LayoutBrightBig(context: Context, attributeSet: AttributeSet) : BaseBindingLayout(context, attributeSet) {
    var pageResult: PageResult? = null

    fun initViews() {
        // The binding is created here rather than in the constructor, so calling expand, the label
        // updates or setResult before this fails on the cast.
        binding = BrightBigBinding.bind(this)
        (binding as BrightBigBinding).root.setOnClickListener(ActionClickListener(this, 0))
        (binding as BrightBigBinding).brightView.viewIcon = (binding as BrightBigBinding).iconView
        (binding as BrightBigBinding).iconB.setOnClickListener(ActionClickListener(this, 1))
        (binding as BrightBigBinding).iconA.setOnClickListener(ActionClickListener(this, 2))
    }

    fun updateModeLabel() {
        // Unreadable setting counts as automatic mode
        var b = 1
        try {
            b = Settings.System.getInt(
                getContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE
            )
        } catch (e: Exception) {
        }
        // Any value other than the automatic constant, including manual, gets the dark background
        // and the manual label.
        if (b == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            (binding as BrightBigBinding).iconA.setBackground(
                AndroidUtils.createCircleDrawable(
                    Color.parseColor("#3b82f6")
                )
            )
            (binding as BrightBigBinding).textA.setText(R.string.button_automatic_brightness)
        } else {
            (binding as BrightBigBinding).iconA.setBackground(
                AndroidUtils.createCircleDrawable(
                    Color.parseColor("#70000000")
                )
            )
            (binding as BrightBigBinding).textA.setText(R.string.button_manual_brightness)
        }
    }

    fun updateNightShiftLabel() {
        val isSc: Boolean =
            AppSettings.getInstance(getContext()).prefs.getBoolean("isScheduled", false)
        val enaNightShift: Boolean = AppSettings.getInstance(getContext()).prefs.getBoolean(
            "enaNightShift",
            false
        )
        // With both flags off the button gets the dark background. With either flag on it gets the
        // highlighted one, and the schedule flag takes precedence for the text.
        if (!enaNightShift && !isSc) {
            (binding as BrightBigBinding).textB.setText(R.string.button_manual_brightness)
            (binding as BrightBigBinding).iconB.setBackground(
                AndroidUtils.createCircleDrawable(
                    Color.parseColor("#70000000")
                )
            )
        } else {
            (binding as BrightBigBinding).iconB.setBackground(
                AndroidUtils.createCircleDrawable(
                    Color.parseColor("#dea645")
                )
            )
            if (isSc) {
                // Both stored times are read through one Calendar in the default time zone and
                // reduced to hour and minute. Minutes pass through AppUtils.twoDigits while hours
                // print unpadded, giving text in the form H:MM - H:MM.
                val calendar: Calendar = Calendar.getInstance()
                calendar.setTimeInMillis(AppSettings.getInstance(getContext()).getScheduleStart())
                val onH: Int = calendar.get(Calendar.HOUR_OF_DAY)
                val onM: Int = calendar.get(Calendar.MINUTE)
                val onT: String = AppUtils.twoDigits(onM)
                calendar.setTimeInMillis(AppSettings.getInstance(getContext()).getScheduleEnd())
                val offH: Int = calendar.get(Calendar.HOUR_OF_DAY)
                val offM: Int = calendar.get(Calendar.MINUTE)
                val offT: String = AppUtils.twoDigits(offM)
                (binding as BrightBigBinding).textB.setText("$onH:$onT - $offH:$offT")
            } else {
                (binding as BrightBigBinding).textB.setText(R.string.button_automatic_brightness)
            }
        }
    }

    public override fun expand() {
        super.expand()
        (binding as BrightBigBinding).layout.animate().setDuration(300).alpha(1f).start()
        var progress = 0f
        try {
            // The raw system value is divided by 256, so 128 gives 0.5. If the setting is missing,
            // the slider starts at 0.
            progress =
                (Settings.System.getInt(
                    getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS
                ) / 256.0f)
        } catch (ex: Settings.SettingNotFoundException) {
        }
        (binding as BrightBigBinding).brightView.progress = progress
        // Labels are re-read on every expand, so setting changes made while the panel was
        // collapsed show the next time it opens.
        updateNightShiftLabel()
        updateModeLabel()
    }

    public override fun collapse() {
        super.collapse()
        (binding as BrightBigBinding).layout.animate().setDuration(300).alpha(0f).start()
    }

    fun setResult(pageResult: PageResult) {
        // Stored here and also forwarded to the brightness view, which receives the same callback.
        this.pageResult = pageResult
        (binding as BrightBigBinding).brightView.pageResult = pageResult
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
