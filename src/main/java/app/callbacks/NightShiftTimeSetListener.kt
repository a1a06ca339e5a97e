/*
 * Applies a time picked in the night shift dialog. The hour and minute go into the shared
 * calendar. Its millis are saved as "timeFrom" or "timeTo", depending on which text view opened
 * the picker. That view's text is then refreshed, and a notification is sent.
 */
package app.callbacks

import android.app.TimePickerDialog
import android.view.View
import android.widget.TimePicker
import app.settings.AppSettings
import app.utils.AppUtils
import com.ixrito.controlcenter.phonecontrol.custom.MyText
import com.ixrito.controlcenter.phonecontrol.ui.NightShiftActivity
import java.util.Calendar

class NightShiftTimeSetListener(
    val calendar: Calendar,
    val sourceView: View,
    val activity: NightShiftActivity
) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        // Only the hour and minute are replaced. The calendar keeps its own date and seconds, and
        // these are part of the saved millis.
        calendar[Calendar.HOUR_OF_DAY] = hourOfDay
        calendar[Calendar.MINUTE] = minute
        val calendarTime: Long
        val targetTextView: MyText
        val keyTimeFrom = "timeFrom"

        // The views are compared by reference. Any source view other than tvTimeFrom is treated as
        // the end time.
        if (sourceView == activity.binding.tvTimeFrom) {
            AppSettings.getInstance(activity).c.edit().putLong(keyTimeFrom, calendar.timeInMillis).apply()
            calendarTime = calendar.timeInMillis
            targetTextView = activity.binding.tvTimeFrom
        } else {
            AppSettings.getInstance(activity).c.edit().putLong("timeTo", calendar.timeInMillis).apply()
            calendarTime = calendar.timeInMillis
            targetTextView = activity.binding.tvTimeTo
        }

        NightShiftActivity.setTimeText(calendarTime, targetTextView)
        AppUtils.notifyChange(activity, 7)
    }

}
