/*
 * Runs a settings screen with two switches, a seekbar and two time fields. onCreate checks each
 * required child in order, throwing with the name of the first missing one, then restores switch
 * states, the seekbar value and both time labels from stored settings and attaches handlers.
 * showTimePicker seeds a 24-hour dialog from the stored time for a given field and hands the pick
 * to NightShiftTimeSetListener. updateScheduleVisibility ties the scheduled group to the stored
 * isScheduled flag, and setTimeText is the shared formatter for both time labels.
 */
package com.ixrito.controlcenter.phonecontrol.ui

import android.app.TimePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.binding.NightShiftBinding
import app.callbacks.NightShiftClickHandler
import app.callbacks.NightShiftSwitchHandler
import app.callbacks.NightShiftTimeSetListener
import com.ixrito.controlcenter.phonecontrol.BaseActivitySetting
import com.ixrito.controlcenter.phonecontrol.custom.MyScrollView
import com.ixrito.controlcenter.phonecontrol.custom.MyText
import com.ixrito.controlcenter.phonecontrol.custom.MySeekbar
import com.ixrito.controlcenter.phonecontrol.custom.SwitchView
import app.settings.AppSettings
import app.utils.AppUtils
import util.ViewFinder
import java.util.Calendar

class NightShiftActivity : BaseActivitySetting() {

    lateinit var binding: NightShiftBinding

    /**
     * The passed view is compared with binding.tvTimeFrom: that view reads n(), and any other view
     * reads o(). The value is used as epoch milliseconds, and only its hour and minute in the
     * default time zone seed the dialog. The listener gets that same calendar, the view and the
     * activity.
     */
    fun showTimePicker(imageView: View) {
        val timeInMillis = if (imageView == binding.tvTimeFrom) {
            AppSettings.getPreferences(this).n()
        } else {
            AppSettings.getPreferences(this).o()
        }

        val calendar = Calendar.getInstance().apply { this.timeInMillis = timeInMillis }
        TimePickerDialog(this, NightShiftTimeSetListener(calendar, imageView, this), calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], true).show()
    }

    /**
     * The whole groupScheduled follows the isScheduled flag, and a missing key passes false to
     * setVisible.
     */
    fun updateScheduleVisibility() {
        ViewFinder.setVisible(
            binding.groupScheduled,
            AppSettings.getPreferences(this).c.getBoolean("isScheduled", false)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558433, null, false)
        // Required children are looked up in turn; the first missing one is reported below
        var missingId = 2131362033
        // Runs once: each null lookup breaks out with missingId naming that child, and the success
        // path returns before the throw below.
        bind@ do {
            val groupScheduled = ViewFinder.findChild(view, missingId) as Group? ?: break@bind
            missingId = 2131362058
            val imBack = ViewFinder.findChild(view, missingId) as ImageView? ?: break@bind
            missingId = 2131362077
            val imPremium = ViewFinder.findChild(view, missingId) as ImageView? ?: break@bind
            missingId = 2131362111
            val lTop = ViewFinder.findChild(view, missingId) as ConstraintLayout? ?: break@bind
            missingId = 2131362201
            val scrollView = ViewFinder.findChild(view, missingId) as MyScrollView? ?: break@bind
            missingId = 2131362349
            // The Space and the unnamed MyText children must exist but are not kept in the
            // binding.
            if ((ViewFinder.findChild(view, missingId) as Space?) == null) break@bind
            missingId = 2131362452
            if ((ViewFinder.findChild(view, missingId) as MyText?) == null) break@bind
            missingId = 2131362458
            if ((ViewFinder.findChild(view, missingId) as MyText?) == null) break@bind
            missingId = 2131362467
            if ((ViewFinder.findChild(view, missingId) as MyText?) == null) break@bind
            missingId = 2131362471
            if ((ViewFinder.findChild(view, missingId) as MyText?) == null) break@bind
            missingId = 2131362473
            if ((ViewFinder.findChild(view, missingId) as MyText?) == null) break@bind
            missingId = 2131362475
            if ((ViewFinder.findChild(view, missingId) as MyText?) == null) break@bind
            missingId = 2131362481
            if ((ViewFinder.findChild(view, missingId) as MyText?) == null) break@bind
            missingId = 2131362505
            val tvTimeFrom = ViewFinder.findChild(view, missingId) as MyText? ?: break@bind
            missingId = 2131362506
            val tvTimeTo = ViewFinder.findChild(view, missingId) as MyText? ?: break@bind
            missingId = 2131362509
            if ((ViewFinder.findChild(view, missingId) as MyText?) == null) break@bind
            missingId = 2131362511
            if ((ViewFinder.findChild(view, missingId) as MyText?) == null) break@bind
            missingId = 2131362548
            // The three line views are taken as plain views, with no cast.
            val viewLine1 = ViewFinder.findChild(view, missingId) ?: break@bind
            missingId = 2131362549
            val viewLine2 = ViewFinder.findChild(view, missingId) ?: break@bind
            missingId = 2131362550
            val viewLine3 = ViewFinder.findChild(view, missingId) ?: break@bind
            missingId = 2131362580
            val seekbarNightShift = ViewFinder.findChild(view, missingId) as MySeekbar? ?: break@bind
            missingId = 2131362586
            val swNightShift = ViewFinder.findChild(view, missingId) as SwitchView? ?: break@bind
            missingId = 2131362587
            val swScheduled = ViewFinder.findChild(view, missingId) as SwitchView? ?: break@bind

            val root = view as ConstraintLayout
            binding = NightShiftBinding(
                root, groupScheduled, imBack, imPremium, lTop, scrollView, tvTimeFrom, tvTimeTo,
                viewLine1, viewLine2, viewLine3, seekbarNightShift, swNightShift, swScheduled
            )
            setContentView(root)
            setupViews(binding.root, binding.lTop, binding.imPremium, binding.imBack)

            binding.seekbarNightShift.myScrollView = binding.scrollView
            (binding.swNightShift as SwitchView).setEnable(
                AppSettings.getPreferences(this).c.getBoolean("enaNightShift", false)
            )
            (binding.swScheduled as SwitchView).setEnable(
                AppSettings.getPreferences(this).c.getBoolean("isScheduled", false)
            )
            (binding.swNightShift as SwitchView).setOnSwitchListener(NightShiftSwitchHandler(this, 0))
            (binding.swScheduled as SwitchView).setOnSwitchListener(NightShiftSwitchHandler(this, 1))
            // Both switches and the seekbar share NightShiftSwitchHandler, built with 0, 1 and 2
            // respectively.
            binding.seekbarNightShift.callback = NightShiftSwitchHandler(this, 2)

            // The seekbar shows the stored color's alpha minus 20. With the default #40ffd925 the
            // alpha is 0x40 = 64, so the value is 44, and an alpha of 255 gives 235.
            val defaultColor = Color.parseColor("#40ffd925")
            val color = AppSettings.getPreferences(this).c.getInt("colorNightShift", defaultColor)
            val alpha = Color.alpha(color)
            binding.seekbarNightShift.value = (alpha - 20).toFloat()

            binding.tvTimeFrom.setOnClickListener(NightShiftClickHandler(this, 0))
            (binding.tvTimeTo as MyText).setOnClickListener(NightShiftClickHandler(this, 1))

            // The labels come from the same stored values that showTimePicker uses to seed its
            // dialog: n() for tvTimeFrom and o() for tvTimeTo.
            setTimeText(AppSettings.getPreferences(this).n(), binding.tvTimeFrom)
            setTimeText(AppSettings.getPreferences(this).o(), binding.tvTimeTo as MyText)

            // Runs last, so the group's visibility matches the same isScheduled flag that set
            // swScheduled.
            updateScheduleVisibility()
            return
        } while (false)
        // Reached only through break@bind; the message carries the resource name of the first
        // missing child.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Sits in the companion, so it can be called without an activity instance. It reads the
         * hour and minute in the default time zone, passes each through AppUtils.formatTime and
         * joins them with space, colon, space, so 7:05 becomes formatTime(7) + " : " +
         * formatTime(5).
         */
        fun setTimeText(timestamp: Long, textView: MyText) {
            val calendar = Calendar.getInstance().apply { timeInMillis = timestamp }
            textView.text = "${AppUtils.formatTime(calendar[Calendar.HOUR_OF_DAY])} : ${AppUtils.formatTime(calendar[Calendar.MINUTE])}"
        }
    }
}
