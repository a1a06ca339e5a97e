/*
 * Draws the clock and date widget tiles onto a canvas from one Calendar snapshot per call. The
 * entry point m picks a style from style % 1000 and places every element at fractions of the
 * canvas width and height, so each style scales with its tile. Each element first calls the view's
 * setupTextPaint and then draws with the view's one shared paint p; some steps then set style,
 * stroke or alpha on p directly before drawing. drawAnalog, hand and drawMonth are shared by the
 * dial styles and the month style.
 */
package app.weather.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import app.util.AndroidUtils
import java.util.Calendar
import java.util.Locale

/**
 * The clock and date widget tiles (styles 0-11 of ViewPickWidget's first page; 0-4 and 6 are 1x1,
 * 5, 7 and 8 are 2x1, 9 and 10 are 2x2, 11 is 4x1), drawn from the current time.
 */
object ClockWidgetPainter {

    @JvmStatic
    fun m(view: WeatherWidgetView, canvas: Canvas, style: Int) {
        // A single snapshot is taken per draw, so the hour, minute, date and hand angles all come
        // from the same instant.
        val cal = Calendar.getInstance()
        val w = canvas.width.toFloat()
        val h = canvas.height.toFloat()
        val ctx = view.context
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        val minute = cal.get(Calendar.MINUTE)
        // Zero-padded 24-hour time shared by styles 1, 5 and 8: 9:05 gives "09:05".
        val time = String.format(Locale.getDefault(), "%02d:%02d", hour, minute)
        // Only the remainder by 1000 picks the style, so 1003 draws like 3; a remainder outside
        // 0-11 draws nothing.
        when (style % 1000) {
            // The dial takes half the shorter side, less 1.5 padding units.
            0 -> drawAnalog(view, canvas, cal, w / 2, h / 2, minOf(w, h) / 2 - view.pa * 1.5f)
            1 -> {
                view.setupTextPaint(4, size = w * 0.3f)
                // drawText's y is the baseline, so adding a third of the text size to the centre
                // sits the digits roughly in the middle.
                canvas.drawText(time, w / 2, h / 2 + view.p.textSize / 3, view.p)
            }
            2 -> {
                view.setupTextPaint(3, color = Color.parseColor("#FF3B30"), size = w * 0.13f)
                canvas.drawText(AndroidUtils.getDayName(ctx, cal).uppercase(), w / 2, h * 0.36f, view.p)
                view.setupTextPaint(1, size = w * 0.4f)
                canvas.drawText(cal.get(Calendar.DAY_OF_MONTH).toString(), w / 2, h * 0.78f, view.p)
            }
            3 -> {
                view.setupTextPaint(2, 150, size = w * 0.13f)
                canvas.drawText(AndroidUtils.getMonthName(ctx, cal), w / 2, h * 0.36f, view.p)
                view.setupTextPaint(4, size = w * 0.36f)
                canvas.drawText(cal.get(Calendar.DAY_OF_MONTH).toString(), w / 2, h * 0.76f, view.p)
            }
            4 -> {
                // Calendar.HOUR is 0 at noon and midnight, and that is shown as 12: 00:30 becomes
                // 12:30 AM.
                val h12 = cal.get(Calendar.HOUR).let { if (it == 0) 12 else it }
                view.setupTextPaint(4, size = w * 0.26f)
                canvas.drawText(String.format(Locale.getDefault(), "%d:%02d", h12, minute), w / 2, h * 0.55f, view.p)
                view.setupTextPaint(2, 150, size = w * 0.12f)
                canvas.drawText(if (cal.get(Calendar.AM_PM) == Calendar.AM) "AM" else "PM", w / 2, h * 0.78f, view.p)
            }
            5 -> {
                // The 2x1 styles size their text by height, since the width is about twice the
                // height.
                view.setupTextPaint(4, align = Paint.Align.LEFT, size = h * 0.36f)
                canvas.drawText(time, view.pa * 2, h * 0.55f, view.p)
                view.setupTextPaint(2, 150, Paint.Align.LEFT, size = h * 0.13f)
                canvas.drawText(dateLine(view, cal), view.pa * 2, h * 0.78f, view.p)
            }
            6 -> {
                // the year's progress as a ring around the day of the year
                val day = cal.get(Calendar.DAY_OF_YEAR)
                // getActualMaximum gives 365 or 366, so the ring closes on the year's last day.
                val days = cal.getActualMaximum(Calendar.DAY_OF_YEAR)
                val r = minOf(w, h) / 2 - view.pa * 2
                view.setupTextPaint(2, 50)
                view.p.style = Paint.Style.STROKE
                view.p.strokeWidth = w * 0.06f
                canvas.drawCircle(w / 2, h / 2, r, view.p)
                // The track circle is drawn with the paint as set up above; alpha is then forced
                // to 255 for the progress arc.
                view.p.alpha = 255
                // The arc starts at 12 o'clock (-90 degrees) and sweeps day * 360 / days: day 91
                // of 365 sweeps about 89.8 degrees.
                canvas.drawArc(w / 2 - r, h / 2 - r, w / 2 + r, h / 2 + r, -90f, day * 360f / days, false, view.p)
                view.setupTextPaint(3, size = w * 0.2f)
                canvas.drawText(day.toString(), w / 2, h / 2 + view.p.textSize / 3, view.p)
            }
            7 -> {
                view.setupTextPaint(3, color = Color.parseColor("#FF3B30"), align = Paint.Align.LEFT, size = h * 0.2f)
                canvas.drawText(AndroidUtils.getWeekdayName(ctx, cal), view.pa * 2, h * 0.42f, view.p)
                view.setupTextPaint(1, align = Paint.Align.LEFT, size = h * 0.22f)
                canvas.drawText("${cal.get(Calendar.DAY_OF_MONTH)} ${AndroidUtils.getMonthName(ctx, cal)} ${cal.get(Calendar.YEAR)}", view.pa * 2, h * 0.72f, view.p)
            }
            8 -> {
                // The dial fills the left square of side h, and the text starts at x = h, just to
                // its right.
                drawAnalog(view, canvas, cal, h / 2, h / 2, h / 2 - view.pa * 1.5f)
                view.setupTextPaint(4, align = Paint.Align.LEFT, size = h * 0.3f)
                canvas.drawText(time, h, h * 0.5f, view.p)
                view.setupTextPaint(2, 150, Paint.Align.LEFT, size = h * 0.12f)
                // Short name of the calendar's time zone, without the daylight-time variant.
                canvas.drawText(cal.timeZone.getDisplayName(false, java.util.TimeZone.SHORT), h, h * 0.74f, view.p)
            }
            9 -> {
                // The dial centre sits at 45% of the height to leave room for the date line at the
                // bottom.
                drawAnalog(view, canvas, cal, w / 2, h * 0.45f, minOf(w, h) * 0.36f)
                view.setupTextPaint(2, 200, size = w * 0.07f)
                canvas.drawText(dateLine(view, cal), w / 2, h - view.pa * 2, view.p)
            }
            10 -> drawMonth(view, canvas, cal, w, h)
            11 -> {
                // the week, today lit
                val first = cal.clone() as Calendar
                // Steps back to the locale's first day of the week: with Monday first and today a
                // Thursday, (5 - 2 + 7) % 7 = 3 days back.
                first.add(Calendar.DAY_OF_MONTH, -((first.get(Calendar.DAY_OF_WEEK) - first.firstDayOfWeek + 7) % 7))
                // Seven equal cells span the width inside one padding unit on each side.
                val cell = (w - view.pa * 2) / 7
                for (i in 0..6) {
                    val cx = view.pa + cell * i + cell / 2
                    // Today is matched by day of year against the snapshot.
                    val today = first.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)
                    view.setupTextPaint(2, if (today) 255 else 150, size = h * 0.14f)
                    canvas.drawText(AndroidUtils.getDayName(ctx, first), cx, h * 0.34f, view.p)
                    if (today) {
                        // The red disc is drawn before the day number, so the number lies on top
                        // of it.
                        view.setupTextPaint(1, color = Color.parseColor("#FF3B30"))
                        canvas.drawCircle(cx, h * 0.62f, h * 0.17f, view.p)
                    }
                    view.setupTextPaint(3, size = h * 0.2f)
                    canvas.drawText(first.get(Calendar.DAY_OF_MONTH).toString(), cx, h * 0.69f, view.p)
                    // first moves on one day per cell, so the seven cells show consecutive days.
                    first.add(Calendar.DAY_OF_MONTH, 1)
                }
            }
            else -> {}
        }
    }

    /**
     * Weekday, a comma, then the day number and month name; styles 5 and 9 use it.
     */
    private fun dateLine(view: WeatherWidgetView, cal: Calendar): String =
        "${AndroidUtils.getWeekdayName(view.context, cal)}, ${cal.get(Calendar.DAY_OF_MONTH)} ${AndroidUtils.getMonthName(view.context, cal)}"

    /** Dial with hour ticks and the three hands. */
    private fun drawAnalog(view: WeatherWidgetView, canvas: Canvas, cal: Calendar, cx: Float, cy: Float, r: Float) {
        view.setupTextPaint(1)
        canvas.drawCircle(cx, cy, r, view.p)
        view.setupTextPaint(1, color = Color.BLACK)
        view.p.strokeCap = Paint.Cap.ROUND
        view.p.style = Paint.Style.STROKE
        view.p.strokeWidth = r * 0.03f
        for (i in 0 until 12) {
            // Ticks sit every 30 degrees from 12 o'clock, running from 85% to 93% of the radius.
            val a = Math.toRadians(i * 30.0)
            canvas.drawLine(cx + (r * 0.85f * Math.sin(a)).toFloat(), cy - (r * 0.85f * Math.cos(a)).toFloat(),
                cx + (r * 0.93f * Math.sin(a)).toFloat(), cy - (r * 0.93f * Math.cos(a)).toFloat(), view.p)
        }
        // Fractions carry the hands smoothly: at 3:30:00 minutes is 30, hours is 3.5, and the hour
        // hand turns 105 degrees.
        val minutes = cal.get(Calendar.MINUTE) + cal.get(Calendar.SECOND) / 60f
        val hours = cal.get(Calendar.HOUR) + minutes / 60f
        hand(canvas, view.p, cx, cy, hours * 30f, r * 0.5f, r * 0.07f)
        hand(canvas, view.p, cx, cy, minutes * 6f, r * 0.75f, r * 0.05f)
        // The second hand and centre cap are orange and drawn last, so they lie over the other
        // hands.
        view.p.color = Color.parseColor("#FF9500")
        hand(canvas, view.p, cx, cy, cal.get(Calendar.SECOND) * 6f, r * 0.8f, r * 0.02f)
        view.p.style = Paint.Style.FILL
        canvas.drawCircle(cx, cy, r * 0.05f, view.p)
    }

    private fun hand(canvas: Canvas, paint: Paint, cx: Float, cy: Float, degrees: Float, length: Float, width: Float) {
        // Angles run clockwise from 12 o'clock: x adds the sine and y subtracts the cosine because
        // screen y grows downward, so 90 degrees points to 3 o'clock.
        val a = Math.toRadians(degrees.toDouble())
        paint.strokeWidth = width
        canvas.drawLine(cx, cy, cx + (length * Math.sin(a)).toFloat(), cy - (length * Math.cos(a)).toFloat(), paint)
    }

    /** The month's calendar: month name, weekday initials and the days, today circled. */
    private fun drawMonth(view: WeatherWidgetView, canvas: Canvas, cal: Calendar, w: Float, h: Float) {
        val pad = view.pa * 1.6f
        view.setupTextPaint(3, color = Color.parseColor("#FF3B30"), align = Paint.Align.LEFT, size = w * 0.08f)
        canvas.drawText(AndroidUtils.getMonthName(view.context, cal).uppercase(), pad, pad + view.p.textSize, view.p)
        val first = cal.clone() as Calendar
        first.set(Calendar.DAY_OF_MONTH, 1)
        // Number of empty cells before the 1st: a month starting on Wednesday (4) with Sunday
        // first (1) gives (4 - 1 + 7) % 7 = 3.
        val offset = (first.get(Calendar.DAY_OF_WEEK) - first.firstDayOfWeek + 7) % 7
        val days = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        val cell = (w - pad * 2) / 7
        val top = pad + w * 0.14f
        // The space below the title splits into seven rows: one row of weekday initials and up to
        // six rows of weeks.
        val rowH = (h - top - pad) / 7
        val rect = RectF()
        for (i in 0..6) {
            val d = first.clone() as Calendar
            // Header cell i takes the weekday of the date i - offset days from the 1st, so the
            // initials follow the locale's first day of the week.
            d.add(Calendar.DAY_OF_MONTH, i - offset)
            view.setupTextPaint(2, 150, size = rowH * 0.6f)
            canvas.drawText(AndroidUtils.getDayName(view.context, d).take(1), pad + cell * i + cell / 2, top + rowH * 0.7f, view.p)
        }
        for (day in 1..days) {
            // index % 7 gives the column and index / 7 the week row below the header: day 10 with
            // offset 3 gives index 12, column 5, row 2.
            val index = offset + day - 1
            val cx = pad + cell * (index % 7) + cell / 2
            val cy = top + rowH * (1 + index / 7) + rowH / 2
            // Today gets a red circle of diameter rowH, drawn before its number.
            if (day == cal.get(Calendar.DAY_OF_MONTH)) {
                view.setupTextPaint(1, color = Color.parseColor("#FF3B30"))
                rect.set(cx - rowH / 2, cy - rowH / 2, cx + rowH / 2, cy + rowH / 2)
                canvas.drawOval(rect, view.p)
            }
            view.setupTextPaint(2, size = rowH * 0.6f)
            canvas.drawText(day.toString(), cx, cy + view.p.textSize / 3, view.p)
        }
    }
}
