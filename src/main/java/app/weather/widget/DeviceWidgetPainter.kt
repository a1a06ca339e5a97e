/*
 * Paints device-status widget faces onto a WeatherWidgetView's canvas from a MemoryMonitor
 * snapshot: the battery percent, charging flag and temperature, up to two storage entries, and the
 * two values firstPercent and secondPercent. m is the entry point. It reduces the style with style
 * % 1000, then either hands off to K (the wave fill) or L (the ring), or draws the layout inline.
 * Every layout draws with the view's paint view.p, resetting it through setupTextPaint and then
 * changing size, style, alpha and colour step by step, so the order of those changes inside a
 * branch decides how each later shape looks. K also keeps its wave shape in view.pathOther between
 * calls.
 */
package app.weather.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import app.monitor.MemoryMonitor
import app.monitor.StorageEntry
import app.util.AndroidUtils
import java.util.Calendar

/**
 * The memory, battery and storage widget tiles (styles 1000-1010), drawn from a MemoryMonitor.
 * Moved here from com/bumptech/glide/c_2.kt (m, K, L), the only app code of that merged class.
 */
object DeviceWidgetPainter {
    /**
     * Wave-fill face. A sine outline is built once into view.pathOther, clipped to view.pathBg,
     * and drawn twice, shifted down so that its crest sits lower the emptier the battery is, with
     * the percent drawn on top.
     */
    @JvmStatic
    fun K(view: WeatherWidgetView, canvas: Canvas, data: MemoryMonitor) {
        view.setupTextPaint(2, 60)
        // The path is only built while empty, so later frames reuse the outline made from the
        // first canvas size they saw.
        if (view.pathOther.isEmpty) {
            // The wave starts one canvas width to the left of the canvas and runs to 2.5 widths,
            // so it stays wide enough to cover the canvas after the horizontal shifts below.
            var i = -canvas.width.toFloat()
            val pa = view.pa
            view.pathOther.moveTo(i, canvas.height.toFloat() * 2)
            view.pathOther.lineTo(i, pa)
            val amplitude = canvas.height * 0.04f
            var degrees = 0.0
            // The x step is width / 720 per degree, so one full 360-degree sine period spans half
            // the canvas width. With width 400 that is a step of about 0.56 px and a period of 200
            // px; the amplitude is 4% of the height, 16 px for height 400.
            while (i < canvas.width * 2.5f) {
                val y = Math.sin(Math.toRadians(degrees)).toFloat() * amplitude + pa
                view.pathOther.lineTo(i, y)
                degrees += 1.0
                i += canvas.width / 720.0f
            }
            // Closes the shape down to twice the canvas height so that everything below the wave
            // line is filled.
            view.pathOther.lineTo(view.pa + canvas.width, pa)
            view.pathOther.lineTo(view.pa + canvas.width, canvas.height * 2f)
        }
        canvas.save()
        canvas.clipPath(view.pathBg)
        // The vertical shift is (height - 2 * view.pa) * (100 - percent) / 100. For example,
        // height 400, view.pa 20 and percent 75 give 360 * 25 / 100 = 90 px down, so a full
        // battery leaves the crest at view.pa.
        canvas.translate(view.value, (canvas.height - view.pa * 2f) * (100 - data.percent) / 100f)
        canvas.drawPath(view.pathOther, view.p)
        // This moves the second copy by value / 2 - value, that is half of view.value back to the
        // left, so the two wave copies are offset from each other by half of view.value.
        canvas.translate(view.value / 2f - view.value, 0f)
        canvas.drawPath(view.pathOther, view.p)
        canvas.restore()
        view.setupTextPaint(2, size = canvas.width * .15f)
        // The charging glyph is appended only while data.charging is true; otherwise just the
        // percent is shown.
        canvas.drawText(if (data.charging) "${data.percent}% \udbc0\udee6" else "${data.percent}%", canvas.width / 2f, canvas.height * .71f, view.p)
    }

    /**
     * Ring face: an icon glyph in the middle, an extra glyph while charging, and an arc around
     * them whose sweep follows the percent.
     */
    @JvmStatic
    fun L(view: WeatherWidgetView, canvas: Canvas, data: MemoryMonitor) {
        view.setupTextPaint(2, size = canvas.width * .36f)
        view.p.style = Paint.Style.FILL
        canvas.drawText("\udbc4\udeae", canvas.width / 2f, canvas.height * .63f, view.p)
        if (data.charging) {
            view.p.textSize = canvas.width * .11f
            canvas.drawText("\udbc0\udee6", canvas.width / 2f, canvas.height * .54f, view.p)
        }
        view.p.strokeCap = Paint.Cap.ROUND
        view.p.strokeWidth = canvas.width * .08f
        // The ring radius subtracts the stroke width from the half width, so the round-capped
        // stroke stays inside the canvas. The stroke width has to be set before this line because
        // r depends on it.
        val r = (canvas.width - view.pa) / 2 - view.p.strokeWidth
        view.p.style = Paint.Style.STROKE
        // The arc starts at -90 degrees (the top) and sweeps clockwise by percent * 3.6 degrees,
        // so 50% gives 180 degrees and 100% a closed ring.
        canvas.drawArc(canvas.width / 2 - r, canvas.height / 2 - r, canvas.width / 2 + r, canvas.height / 2 + r, -90f, data.percent * 3.6f, false, view.p)
    }

    // Draws the widget layout selected by style % 1000.
    @JvmStatic
    fun m(
        view: WeatherWidgetView,
        canvas: Canvas,
        style: Int,
        data: MemoryMonitor
    ) {
        // Only the last three digits pick the layout, so style 1003 and style 3 draw the same
        // face; remainders above 10 draw nothing.
        when (style % 1000) {
            0 -> K(view, canvas, data)
            1 -> L(view, canvas, data)
            2 -> {
                // Plain face: only the percent, centred.
                view.setupTextPaint(0, size = canvas.width * .32f)
                canvas.drawText("${data.percent}%", canvas.width / 2f, canvas.height * .59f, view.p)
            }
            // Battery-shape face: a rounded outline, a half-disc cap on its right and an inner bar
            // whose length follows the percent.
            3 -> {
                view.setupTextPaint(2, 60, size = canvas.width * .16f)
                view.p.style = Paint.Style.STROKE
                // All sizes come from the body height, 28% of the view height. For example, a body
                // height of 70 gives w = 140, r = 10, a corner of 17.5 and an inner bar span h =
                // 120.
                val bodyHeight = view.height * .28f
                val w = 70 * bodyHeight / 35
                val rt = view.width * .19f
                val r = bodyHeight / 7
                val h2 = w / 8
                val h = w - r * 2f
                val t = (canvas.height - bodyHeight) / 2f
                val l = rt + w
                canvas.drawRoundRect(rt, t, l, (canvas.height + bodyHeight) / 2f, h2, h2, view.p)
                view.p.style = Paint.Style.FILL
                val centerY = (canvas.height / 2).toFloat()
                val capHalf = 1.5f * r
                // The cap is a filled half disc that sweeps from -90 to +90 degrees just right of
                // the body, 3 * r tall.
                canvas.drawArc(l, centerY - capHalf, r * 2f + l, canvas.height / 2 + capHalf, -90f, 180f, true, view.p)
                // The bar colour changes only while charging; the alpha is forced back to 255
                // afterwards.
                if (data.charging) view.p.color = 0xFF34C759.toInt()
                view.p.alpha = 255
                val barLeft = rt + r
                val barTop = (canvas.height - bodyHeight) / 2f + r
                // The inner bar runs from rt + r for h * percent / 100. With h = 120 and 50%, it
                // ends 60 px after barLeft.
                val barRight = h * data.percent / 100 + barLeft
                val barBottom = (canvas.height + bodyHeight) / 2f - r
                val barCorner = w / 12
                canvas.drawRoundRect(barLeft, barTop, barRight, barBottom, barCorner, barCorner, view.p)
                // Colour goes back to white here, so the percent text is not drawn in the charging
                // colour.
                view.p.color = Color.WHITE
                canvas.drawText("${data.percent}%", canvas.width / 2f, view.width * .3f, view.p)
                if (data.charging) {
                    view.setupTextPaint(1, size = canvas.width * .12f)
                    canvas.drawText("\udbc0\udee6", canvas.width / 2f, view.width * .81f, view.p)
                }
            }
            // Wide face: a glyph with the percent, the device name, and a horizontal progress line
            // under them.
            4 -> {
                view.setupTextPaint(1, align = Paint.Align.LEFT, size = canvas.width * .09f)
                canvas.drawText("\udbc4\udeae", canvas.width * .11f, canvas.height * .35f, view.p)
                canvas.drawText("${data.percent}%", canvas.width * .24f, canvas.height * .35f, view.p)
                if (data.charging) {
                    view.p.textSize = canvas.width * .04f
                    canvas.drawText("\udbc0\udee6", canvas.width * .137f, canvas.height * .315f, view.p)
                }
                // The device name falls back to "My Phone" when MemoryMonitor.deviceName() returns
                // null.
                val deviceName = MemoryMonitor.deviceName() ?: "My Phone"
                view.p.textSize = canvas.width * .07f
                canvas.drawText(deviceName, canvas.width * .11f, canvas.height * .56f, view.p)
                view.p.style = Paint.Style.STROKE
                view.p.strokeCap = Paint.Cap.ROUND
                view.p.strokeWidth = canvas.width * .04f
                // The full-width track is drawn first at alpha 50 and the filled part after it at
                // 255, over the same line.
                view.p.alpha = 50
                val padding = canvas.width * .14f
                val yOffset = canvas.height * .7f
                canvas.drawLine(padding, yOffset, canvas.width - padding, yOffset, view.p)
                view.p.alpha = 255
                // The filled line ends at padding + (width - 2 * padding) * percent / 100. For
                // example, width 400 gives padding 56 and a 288 px track, so 25% ends at 56 + 72 =
                // 128.
                canvas.drawLine(padding, yOffset, (canvas.width - padding * 2) * data.percent / 100 + padding, yOffset, view.p)
            }
            // Split face: a glyph on the left, the percent and the temperature on the right, and a
            // vertical divider at 37% of the width.
            5 -> {
                view.setupTextPaint(1, align = Paint.Align.LEFT, size = canvas.width * .19f)
                canvas.drawText("\udbc4\udeae", canvas.width * .11f, canvas.height * .63f, view.p)
                if (data.charging) {
                    view.p.textSize = canvas.width * .08f
                    canvas.drawText("\udbc0\udee6", canvas.width * .17f, canvas.height * .56f, view.p)
                }
                view.p.textSize = canvas.width * .14f
                canvas.drawText("${data.percent}%", canvas.width * .46f, canvas.height * .45f, view.p)
                canvas.drawText("${data.temperature}°", canvas.width * .46f, canvas.height * .76f, view.p)
                view.p.style = Paint.Style.STROKE
                view.p.strokeWidth = 2f
                val padding = canvas.height * .2f
                canvas.drawLine(canvas.width * .37f, padding, canvas.width * .37f, view.height - padding, view.p)
            }
            // Storage face. With no entries (null or empty list) only a message string is drawn.
            6 -> {
                val items = data.items
                if (items.isNullOrEmpty()) {
                    view.setupTextPaint(1, size = canvas.width * .09f)
                    canvas.drawText(view.context.getString(2131952069), canvas.width / 2f, canvas.height * .56f, view.p)
                } else {
                    view.setupTextPaint(1, align = Paint.Align.LEFT, size = canvas.width * .06f)
                    val s1 = items[0] as StorageEntry?
                    val s2 = if (items.size == 2) items[1] as StorageEntry? else null
                    // The first entry is left-aligned at 10% of the width, with its state label at
                    // 30% of the height, free space at 53% and total space at 75%.
                    s1?.let {
                        val xOffset = canvas.width * .10f
                        canvas.drawText(if (it.enabled) view.context.getString(2131951833) else view.context.getString(2131952010), xOffset, canvas.height * .3f, view.p)
                        canvas.drawText("${view.context.getString(2131952049)}: ${MemoryMonitor.formatSize(it.total)}", xOffset, canvas.height * .75f, view.p)
                        canvas.drawText("${view.context.getString(2131951668)}: ${MemoryMonitor.formatSize(it.free)}", xOffset, canvas.height * .53f, view.p)
                    }
                    s2?.let {
                        // The second entry mirrors the first: it is right-aligned at 90% of the
                        // width with the same row heights.
                        view.p.textAlign = Paint.Align.RIGHT
                        val xOffset = canvas.width * .9f
                        canvas.drawText(if (it.enabled) view.context.getString(2131951833) else view.context.getString(2131952010), xOffset, canvas.height * .3f, view.p)
                        canvas.drawText("${view.context.getString(2131952049)}: ${MemoryMonitor.formatSize(it.total)}", xOffset, canvas.height * .75f, view.p)
                        canvas.drawText("${view.context.getString(2131951668)}: ${MemoryMonitor.formatSize(it.free)}", xOffset, canvas.height * .53f, view.p)
                    }
                }
            }
            // Ring face for firstPercent: a label, the value, a faint full circle and a full-alpha
            // arc over it.
            7 -> {
                view.setupTextPaint(1, size = canvas.width * .13f)
                canvas.drawText(view.context.getString(2131951986), canvas.width / 2f, canvas.height * .43f, view.p)
                view.p.textSize = canvas.width * .21f
                canvas.drawText("${data.firstPercent()}%", canvas.width / 2f, canvas.height * .66f, view.p)
                view.p.alpha = 50
                view.p.style = Paint.Style.STROKE
                view.p.strokeWidth = canvas.width * .06f
                // The radius takes half the stroke width off, so the stroke's outer edge lands
                // view.pa inside the canvas edge.
                val r = canvas.width / 2 - view.pa - view.p.strokeWidth / 2
                canvas.drawCircle(canvas.width / 2f, canvas.height / 2f, r, view.p)
                view.p.alpha = 255
                canvas.drawArc(canvas.width / 2 - r, canvas.height / 2 - r, canvas.width / 2 + r, canvas.height / 2 + r, -90f, data.firstPercent() * 3.6f, false, view.p)
            }
            // Same ring as the previous branch, but for secondPercent with a different label.
            8 -> {
                view.setupTextPaint(1, size = canvas.width * .13f)
                canvas.drawText(view.context.getString(2131952027), canvas.width / 2f, canvas.height * .43f, view.p)
                view.p.textSize = canvas.width * .21f
                canvas.drawText("${data.secondPercent()}%", canvas.width / 2f, canvas.height * .66f, view.p)
                view.p.alpha = 50
                view.p.style = Paint.Style.STROKE
                view.p.strokeWidth = canvas.width * .06f
                val r = canvas.width / 2 - view.pa - view.p.strokeWidth / 2
                canvas.drawCircle(canvas.width / 2f, canvas.height / 2f, r, view.p)
                view.p.alpha = 255
                canvas.drawArc(canvas.width / 2 - r, canvas.height / 2 - r, canvas.width / 2 + r, canvas.height / 2 + r, -90f, data.secondPercent() * 3.6f, false, view.p)
            }
            // Combined face: battery glyph, percent and temperature at top left, a firstPercent
            // ring at top right, and the storage entries along the bottom.
            9 -> {
                // w2 is (width - 2 * view.pa) / 4.4, so the ring's centre sits w2 in from the top
                // and right insets. The firstPercent label and value share that centre x.
                val w2 = (canvas.width - view.pa * 2) / 2.2f / 2
                view.setupTextPaint(1, 50, Paint.Align.LEFT, size = canvas.width * .15f)
                view.p.style = Paint.Style.STROKE
                view.p.strokeWidth = canvas.width * .03f
                val cx = canvas.width - view.pa - w2
                val cy = view.pa + w2
                val r = canvas.width * .16f
                canvas.drawCircle(cx, cy, r, view.p)
                // The circle above uses the alpha left by setupTextPaint; only the arc is raised
                // to full alpha.
                view.p.alpha = 255
                canvas.drawArc(cx - r, cy - r, cx + r, cy + r, -90f, data.firstPercent() * 3.6f, false, view.p)
                view.p.style = Paint.Style.FILL
                canvas.drawText("\udbc4\udeae", canvas.width * .08f, canvas.height * .30f, view.p)
                if (data.charging) {
                    view.p.textSize = canvas.width * .06f
                    canvas.drawText("\udbc0\udee6", canvas.width * .125f, canvas.height * .27f, view.p)
                }
                view.p.textSize = canvas.width * .07f
                canvas.drawText("${data.percent}%", canvas.width * .235f, canvas.height * .22f, view.p)
                canvas.drawText("${data.temperature}°", canvas.width * .235f, canvas.height * .33f, view.p)
                view.p.textAlign = Paint.Align.CENTER
                view.p.textSize = canvas.width * .06f
                canvas.drawText(view.context.getString(2131951986), canvas.width - view.pa - w2, canvas.height * .2f, view.p)
                view.p.textSize = canvas.width * .10f
                canvas.drawText("${data.firstPercent()}%", canvas.width - view.pa - w2, canvas.height * .32f, view.p)
                view.p.textSize = canvas.width * .12f
                view.p.textAlign = Paint.Align.CENTER
                canvas.drawText("\udbc2\udeac", canvas.width / 2f, canvas.height * .56f, view.p)
                val items = data.items
                // drawn records whether storage rows were drawn; when they were not, a message
                // string takes their place.
                var drawn = false
                if (!items.isNullOrEmpty()) {
                    view.p.textAlign = Paint.Align.LEFT
                    val s1 = items[0] as StorageEntry?
                    val s2 = if (items.size == 2) items[1] as StorageEntry? else null
                    view.p.textSize = canvas.width * .06f
                    s1?.let {
                        val xOffset = canvas.width * .09f
                        canvas.drawText(if (it.enabled) view.context.getString(2131951833) else view.context.getString(2131952010), xOffset, canvas.height * .66f, view.p)
                        canvas.drawText("${view.context.getString(2131952049)}: ${MemoryMonitor.formatSize(it.total)}", xOffset, canvas.height * .75f, view.p)
                        canvas.drawText("${view.context.getString(2131951668)}: ${MemoryMonitor.formatSize(it.free)}", xOffset, canvas.height * .84f, view.p)
                    }
                    s2?.let {
                        val xOffset = canvas.width * .91f
                        view.p.textAlign = Paint.Align.RIGHT
                        canvas.drawText(if (it.enabled) view.context.getString(2131951833) else view.context.getString(2131952010), xOffset, canvas.height * .66f, view.p)
                        canvas.drawText("${view.context.getString(2131952049)}: ${MemoryMonitor.formatSize(it.total)}", xOffset, canvas.height * .75f, view.p)
                        canvas.drawText("${view.context.getString(2131951668)}: ${MemoryMonitor.formatSize(it.free)}", xOffset, canvas.height * .84f, view.p)
                    }
                    drawn = true
                }
                if (!drawn) {
                    view.p.textSize = canvas.width * .08f
                    canvas.drawText(view.context.getString(2131952069), canvas.width / 2f, canvas.height * .73f, view.p)
                }
            }
            // Summary face: a glyph on a white disc, the device name, a caption, the date, a
            // battery line and a temperature row.
            10 -> {
                view.setupTextPaint(2, size = canvas.width * .14f)
                val w2 = canvas.width * .14f
                val cx = canvas.width * .23f
                view.p.color = Color.WHITE
                // The disc centre uses 23% of the width for both x and y, so its position follows
                // the width only.
                canvas.drawCircle(cx, cx, w2, view.p)
                view.p.color = Color.BLACK
                canvas.drawText("\udbc4\udeae", cx, canvas.height * .28f, view.p)
                if (data.charging) {
                    view.p.textSize = canvas.width * .05f
                    canvas.drawText("\udbc0\udee6", cx, canvas.height * .25f, view.p)
                }
                view.p.color = Color.WHITE
                view.p.textAlign = Paint.Align.LEFT
                view.p.textSize = canvas.width * .06f
                val model = MemoryMonitor.deviceName() ?: "My Phone"
                val xOffset = cx - w2
                canvas.drawText(model, xOffset, canvas.height * .47f, view.p)
                view.p.textSize = canvas.width * .045f
                view.p.alpha = 110
                canvas.drawText(view.context.getString(2131952048), xOffset, canvas.height * .56f, view.p)

                // The date line reads as month name, comma, day of month, then the weekday name
                // from AndroidUtils.
                val cal = Calendar.getInstance()
                // Month name resource for the current month.
                val date = "${view.context.getString(
                    when (cal.get(Calendar.MONTH)) {
                        Calendar.JANUARY -> 2131951800
                        Calendar.FEBRUARY -> 2131951765
                        Calendar.MARCH -> 2131951835
                        Calendar.APRIL -> 2131951663
                        Calendar.MAY -> 2131951858
                        Calendar.JUNE -> 2131951802
                        Calendar.JULY -> 2131951801
                        Calendar.AUGUST -> 2131951666
                        Calendar.SEPTEMBER -> 2131952016
                        Calendar.OCTOBER -> 2131951949
                        Calendar.NOVEMBER -> 2131951946
                        else -> 2131951739
                    })}, ${cal.get(Calendar.DAY_OF_MONTH)} ${AndroidUtils.getWeekdayName(view.context, cal)}"
                view.p.textSize = canvas.width * .14f
                view.p.alpha = 255
                canvas.drawText(date, xOffset, canvas.height * .67f, view.p)

                // The battery line is 82% of the width and centred, so each side keeps 9%; the
                // fill ends at progX + percent * progW / 100.
                val progW = canvas.width * .82f
                val progX = (canvas.width - progW) / 2
                view.p.style = Paint.Style.STROKE
                view.p.strokeWidth = canvas.width * .015f
                view.p.alpha = 50
                val progY = canvas.height * .79f
                canvas.drawLine(progX, progY, progX + progW, progY, view.p)
                // The fill colour is set after the faint track is drawn, and setting the colour
                // also replaces the alpha 50 used for the track.
                view.p.color = 0xFF34C759.toInt()
                canvas.drawLine(progX, progY, data.percent * progW / 100 + progX, progY, view.p)
                view.p.style = Paint.Style.FILL

                // The bottom row always shows the temperature; while charging it is prefixed with
                // a string and paired with a different glyph.
                var i = "${data.temperature}°"
                if (data.charging) {
                    view.p.textSize = canvas.width * .06f
                    canvas.drawText("\udbc2\udc8b", xOffset, canvas.height * .88f, view.p)
                    i = "${view.context.getString(2131951699)}  ${data.temperature}°"
                } else {
                    // Only the non-charging glyph resets the colour to white; in the charging
                    // branch the colour stays the one set for the battery fill line.
                    view.p.color = Color.WHITE
                    view.p.textSize = canvas.width * .06f
                    canvas.drawText("\udbc1\udee8", xOffset, canvas.height * .88f, view.p)
                }
                view.p.textSize = canvas.width * .07f
                canvas.drawText(i, canvas.height * .21f, canvas.height * .88f, view.p)
            }
            else -> {}
        }
    }
}
