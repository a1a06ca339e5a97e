/*
 * Paints the weather widget's layouts onto an Android Canvas, sizing every element as a fraction
 * of the canvas width or height. Each draw method reads a WeatherModel and draws text, icon paths
 * and gauges for a WeatherWidgetView. Icons are looked up by id in iconItems through addNamedIcon,
 * which the condition helpers feed with ids from ViewFinder.getIconName. Most layouts build their
 * icons into view.pathOther only while it is empty and redraw that cached path on every call, so
 * it must be emptied before new icons can appear. Gauges rotate the canvas about its centre to
 * place a value dot, then restore it.
 */
package app.weather.widget

import util.ViewFinder
import app.utils.AppUtils
import app.text.StringBuilderUtils
import app.util.AndroidUtils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemIconWeather
import com.ixrito.controlcenter.phonecontrol.weather.ItemSettingWeather
import com.ixrito.controlcenter.phonecontrol.weather.WeatherModel
import com.ixrito.controlcenter.phonecontrol.weather.model.Condition
import com.ixrito.controlcenter.phonecontrol.weather.model.Current

import java.util.Calendar

/**
 * A single shared instance, so every caller looks up icons in the same iconItems list.
 */
object WeatherCanvasPainter {
    var iconsReady: Boolean = false
    /**
     * Searched by id on each addNamedIcon call; the first item whose id matches wins, so any later
     * item with the same id is never used.
     */
    val iconItems = ArrayList<ItemIconWeather>()

    /**
     * Draws one slot of a row of time columns. The column index picks the slot, so its centre x is
     * startX + columnWidth/2 + columnWidth*column; with startX 20, columnWidth 60 and column 2
     * that is 170. When requested, the icon is only added to path, so the caller must draw path
     * afterwards. The time sits on textY and the label 4.5 lineHeights lower. calendar, canvas and
     * label must be non-null or the !! throws.
     */
    fun drawTimeColumn(
        canvas: Canvas?,
        paint: Paint,
        path: Path,
        startX: Float,
        textY: Float,
        drawIcon: Boolean,
        calendar: Calendar?,
        columnWidth: Float,
        lineHeight: Float,
        iconSize: Float,
        column: Int,
        iconName: String?,
        timeSeconds: Int,
        label: String?,
        showMinutes: Boolean
    ) {
        if (drawIcon) {
            val iconPath = Path()
            // The left edge centres the icon in its column: with iconSize 36 the example gives 20
            // + 12 + 120 = 152, so the icon spans 152 to 188 around the centre at 170. The icon is
            // built in its own Path and then appended to the caller's path.
            addNamedIcon(iconPath, iconName, startX + (columnWidth - iconSize) / 2 + columnWidth * column, textY + lineHeight, iconSize)
            path.addPath(iconPath)
        }
        // Multiplying by 1000L widens to Long before the product is formed, so second counts whose
        // millisecond value is past the Int range do not overflow.
        calendar!!.timeInMillis = timeSeconds * 1000L
        paint.alpha = 100
        // The font scales with the width left between the two startX margins: a 400 px canvas with
        // startX 20 gives 360 * 0.041 = 14.76 px.
        paint.textSize = (canvas!!.width - 2 * startX) * 0.041f
        val time: String
        if (showMinutes) {
            // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, so showMinutes gives a padded
            // value such as 07:05, and otherwise the bare hour, such as 7.
            time = AppUtils.twoDigits(calendar[11]) + ":" + AppUtils.twoDigits(calendar[12])
        } else {
            time = calendar[11].toString()
        }
        canvas.drawText(time, startX + columnWidth / 2 + columnWidth * column, textY, paint)
        // Full opacity is restored for the label, and the caller's paint is left at alpha 255
        // after return.
        paint.alpha = 255
        paint.textSize = (canvas.width - 2 * startX) * 0.043f
        canvas.drawText(label!!, startX + columnWidth / 2 + columnWidth * column, textY + 4.5f * lineHeight, paint)
    }

    fun addConditionIcon(path: Path, condition: Condition?, isDay: Int, startX: Float, startY: Float, iconSize: Float) {
        // getIconName receives true only when isDay equals 1; any other value passes false.
        // condition must be non-null.
        addNamedIcon(path, ViewFinder.getIconName(condition!!.code, isDay == 1), startX, startY, iconSize)
    }

    fun addCurrentIcon(
        path: Path,
        current: Current,
        startX: Float,
        startY: Float,
        iconSize: Float
    ) {
        // Works like addConditionIcon, but reads the condition and the day flag from the current
        // conditions.
        addNamedIcon(
            path,
            ViewFinder.getIconName(
                current.condition.code, current.isDay == 1
            ), startX, startY, iconSize
        )
    }

    fun addNamedIcon(path: Path, iconCode: String?, startX: Float, startY: Float, iconSize: Float) {
        // The icon box is a square of side iconSize with its top-left corner at (startX, startY);
        // buildIconPath fits the point list into it.
        val region = RectF(startX, startY, startX + iconSize, startY + iconSize)

        // An unknown icon code yields an empty point list
        val iconItem = iconItems.find { it.id == iconCode }
        val points = iconItem?.paths ?: ArrayList()

        ViewFinder.buildIconPath(path, points, region)
    }

    fun drawCurrentTemp(
        view: WeatherWidgetView,
        canvas: Canvas,
        model: WeatherModel?,
        calculation: ItemSettingWeather
    ) {
        // The text size is 17% of the width; a 300 px canvas gives 51 px.
        view.setupPaint(2, textSize = canvas.width * 0.17f)
        if (view.pathOther.isEmpty()) {
            // canvas.width / 2 is Int division, so an odd width such as 301 gives 150 before the
            // float offset. The 0.36w icon then spans about 0.32w to 0.68w.
            val startX = canvas.width / 2 - canvas.width * 0.18f
            val startY = canvas.width * 0.22f
            // The icon is built only while pathOther is empty. Later calls redraw the same icon
            // even if model.current changes, until the path is emptied.
            addCurrentIcon(view.pathOther, model!!.current, startX, startY, canvas.width * 0.18f * 2)
        }

        canvas.drawPath(view.pathOther, view.p)

        canvas.drawText(
            " " + calculation.formatTemperature(model!!.current.temp), canvas.width / 2f,
            canvas.height * 0.8f, view.p
        )
    }

    /**
     * Shows the time of the next sun event with a matching icon. It needs forecast days 0 and 1
     * from getForecastDay; the !! throws if a day that is reached is null.
     */
    fun drawSunriseSunset(view: WeatherWidgetView, canvas: Canvas, model: WeatherModel?) {
        view.setupPaint(1, textSize = canvas.width * 0.19f)
        val millisPerSecond = 1000L
        var iconName = "sunset"
        val eventMillis: Long
        val nowSeconds = System.currentTimeMillis() / millisPerSecond
        // Next event: today's sunrise, today's sunset, or tomorrow's sunrise
        if (nowSeconds < StringBuilderUtils.getForecastDay(model!!, 0)!!.sunriseTime) {
            // Before today's sunrise it shows that sunrise; between sunrise and sunset the next
            // branch shows sunset; after sunset it shows day 1's sunrise. For example, with
            // sunrise 06:10 and sunset 19:40, a call at 20:00 picks day 1's sunrise.
            eventMillis = StringBuilderUtils.getForecastDay(model, 0)!!.sunriseTime * 1000L
            iconName = "sunrise"
        } else if (System.currentTimeMillis() / millisPerSecond < StringBuilderUtils.getForecastDay(model, 0)!!.sunsetTime) {
            eventMillis = StringBuilderUtils.getForecastDay(model, 0)!!.sunsetTime * 1000L
        } else {
            eventMillis = StringBuilderUtils.getForecastDay(model, 1)!!.sunriseTime * 1000L
            iconName = "sunrise"
        }

        // The default Calendar turns the epoch time into the local hour and minute used for the
        // HH:mm text below.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = eventMillis
        // iconName is used only while pathOther is empty, so the icon stays on whichever event was
        // next when the path was first filled.
        if (view.pathOther.isEmpty()) {
            addNamedIcon(view.pathOther, iconName, canvas.width / 2 - canvas.width * 0.2f, canvas.width * 0.15f, canvas.width * 0.2f * 2)
        }

        canvas.drawPath(view.pathOther, view.p)
        canvas.drawText(
            AppUtils.twoDigits(calendar[11]) + ":" + AppUtils.twoDigits(calendar[12]), canvas.width / 2f,
            canvas.height * 0.75f, view.p
        )
    }

    /**
     * Lays out a large current temperature at the top left, an H/L line at the bottom left and the
     * current icon at the right. All of it is sized from the canvas height inside view.pa on each
     * side.
     */
    fun drawHighLow(
        view: WeatherWidgetView,
        canvas: Canvas,
        model: WeatherModel,
        settingWeather: ItemSettingWeather
    ) {
        view.setupPaint(2)
        // The icon takes 82% of the inner height, and iconMargin splits the rest evenly. A height
        // of 200 with view.pa 10 gives an inner height of 180, an icon of 147.6 and a margin of
        // 16.2.
        val iconSize = (canvas.height - view.pa * 2) * 0.82f
        val iconMargin = (canvas.height - view.pa * 2 - iconSize) / 2
        if (view.pathOther.isEmpty()) {
            // The icon's right edge sits iconMargin inside the right view.pa edge, and its top
            // edge sits iconMargin below the top one.
            addCurrentIcon(
                view.pathOther,
                model.current,
                canvas.width - view.pa - iconMargin - iconSize,
                view.pa + iconMargin,
                iconSize
            )
        }

        canvas.drawPath(view.pathOther, view.p)
        view.setupPaint(2, 150, Paint.Align.LEFT, textSize = (canvas.height - view.pa * 2) * 0.23f)
        canvas.drawText(
            "H:" + settingWeather.formatTemperature(StringBuilderUtils.getForecastDay(model, 0).day.maxTemp) + " L:" + settingWeather.formatTemperature(
                model.forecast.forecastDays
                    .get(0).day.minTemp
            ), view.pa + iconMargin, canvas.height - view.pa -
                    iconMargin * 2, view.p
        )
        view.setupPaint(3, align = Paint.Align.LEFT, textSize = (canvas.height - view.pa * 2) * 0.5f)
        // The baseline is the top margin plus 0.84 text sizes, so the large text hangs just below
        // the top inset instead of resting on it.
        canvas.drawText(
            settingWeather.formatTemperature(model.current.temp), view.pa +
                    iconMargin, view.pa + iconMargin + view.p.textSize * 0.84f, view.p
        )
    }

    /**
     * Three-row layout. Each of the first three forecast days gets a row with its day name, max
     * and min temperatures, and a day-variant condition icon in the middle.
     */
    fun drawDailyForecast(
        view: WeatherWidgetView,
        canvas: Canvas,
        model: WeatherModel,
        settingWeather: ItemSettingWeather
    ) {
        // The inner height is split into three rows: an inner height of 180 gives rowHeight 60 and
        // sideMargin 20.7.
        val rowHeight = (canvas.height - view.pa * 2) / 3
        val sideMargin = (canvas.height - view.pa * 2) * 11.5f / 100

        val calendar = Calendar.getInstance()
        for (forecastDay in model.forecast.forecastDays) {
            // indexOf returns the position of the first equal element, so the row index relies on
            // the days being distinct under equals. Stopping at index 3 also copes with lists of
            // fewer than three days.
            val dayIndex = model.forecast.forecastDays.indexOf(forecastDay)
            if (dayIndex == 3) {
                break
            }

            calendar.timeInMillis = forecastDay.time * 1000L
            view.setupPaint(
                2, 190, Paint.Align.LEFT, textSize = (canvas.height - view.pa * 2) * 0.19f
            )
            // The baseline sits on the bottom edge of row dayIndex, plus an eighth of the text
            // size. With rowHeight 60 and text size 34.2, day 0's baseline is 60 + 4.275.
            val rowY = rowHeight * (dayIndex + 1).toFloat() + view.p.textSize / 8
            // The alignment is assigned after the day name is drawn, so it cannot change the day
            // name itself.
            StringBuilderUtils.drawText(
                view, canvas, AndroidUtils.getDayName(view.context, calendar), view.pa + sideMargin, rowY
            ).textAlign = Paint.Align.RIGHT
            canvas.drawText(
                settingWeather.formatTemperature(forecastDay.day.minTemp), canvas.width - view
                    .pa
                        - sideMargin, rowY, view.p
            )
            view.setupPaint(2, 255, Paint.Align.RIGHT, textSize = (canvas.height - view.pa * 2) * 0.19f)
            // The max column ends five sideMargins in from the right edge, which leaves room for
            // the min value to its right.
            canvas.drawText(
                settingWeather.formatTemperature(forecastDay.day.maxTemp), canvas.width -
                        view.pa - sideMargin * 5, rowY, view.p
            )
        }

        if (view.pathOther.isEmpty()) {
            // Icons are 63% of the row height. Their right edge is at width/2, and each is centred
            // vertically in its row.
            val iconSize = rowHeight * 6.3f / 10
            val path = Path()
            for (forecastDay in model.forecast.forecastDays) {
                val dayIndex = model.forecast.forecastDays.indexOf(forecastDay)

                if (dayIndex == 3) {
                    break
                }

                // The scratch path is reset before each icon, so each addPath appends exactly one
                // icon.
                path.reset()
                addConditionIcon(
                    path, forecastDay.day.condition, 1, canvas.width / 2 - iconSize, view.pa +
                            rowHeight * dayIndex + (rowHeight - iconSize) / 2, iconSize
                )
                view.pathOther.addPath(path)
            }
        }

        canvas.drawPath(view.pathOther, view.p)

    }

    /**
     * A header with the location, current temperature, current icon and today's H/L, followed by a
     * four-row list of day name, icon, max and min. Sizes come from the inner width W = width -
     * 2*view.pa.
     */
    fun drawWeekSummary(
        view: WeatherWidgetView,
        canvas: Canvas,
        model: WeatherModel,
        settingWeather: ItemSettingWeather
    ) {
        view.setupPaint(2)
        // With W 400 this gives margin 20, topY view.pa + 34, rowHeight 55.6, and a list that
        // starts 172 below view.pa.
        val margin = (canvas.width - view.pa * 2) * 0.05f
        val rightX = canvas.width - view.pa * 2 - margin
        val topY = view.pa + margin * 1.7f
        val rowHeight = (canvas.width - view.pa * 2) * 0.139f
        val listTop = view.pa + (canvas.width - view.pa * 2) * 0.43f
        if (view.pathOther.isEmpty()) {
            val currentIconSize = (canvas.width - view.pa * 2) * 0.1f
            // The small current icon ends at rightX and is raised a third of its own size above
            // topY.
            addCurrentIcon(view.pathOther, model.current, rightX - currentIconSize, topY - currentIconSize / 3, currentIconSize)
            val path = Path()

            val iconSize = rowHeight * 7.0f / 10
            for (forecastDay in model.forecast.forecastDays) {
                val dayIndex = model.forecast.forecastDays.indexOf(forecastDay)

                if (dayIndex == 4) {
                    break
                }

                var isDay = 1
                // Only today's row follows the current day flag; later days always use the day
                // variant.
                if (dayIndex == 0) {
                    isDay = model.current.isDay
                }

                path.reset()
                // Each icon's left edge is a quarter row height left of centre, and the icon is
                // centred vertically in its row.
                addConditionIcon(
                    path, forecastDay.day.condition, isDay, canvas.width / 2 - rowHeight / 4, listTop +
                            dayIndex * rowHeight + (rowHeight - iconSize) / 2, iconSize
                )
                view.pathOther.addPath(path)
            }
        }

        canvas.drawPath(view.pathOther, view.p)
        // tempY is the baseline shared by the large current temperature and the L line; the H line
        // sits 1.3 text sizes above L.
        val tempY = topY + margin * 2.5f + (canvas.width - view.pa * 2) * 0.1505f
        view.setupPaint(2, align = Paint.Align.RIGHT, textSize = (canvas.width - view.pa * 2) * 0.086f)
        canvas.drawText(
            "H: " + settingWeather.formatTemperature(StringBuilderUtils.getForecastDay(model, 0).day.maxTemp), rightX,
            tempY - view.p.textSize * 1.3f, view.p
        )
        canvas.drawText(
            "L: " + settingWeather.formatTemperature(StringBuilderUtils.getForecastDay(model, 0).day.minTemp), rightX, tempY,
            view.p
        )

        val calendar = Calendar.getInstance()
        for (forecastDay in model.forecast.forecastDays) {
            val dayIndex = model.forecast.forecastDays.indexOf(forecastDay)
            if (dayIndex == 4) {
                break
            }

            calendar.timeInMillis = forecastDay.time * 1000L
            view.p.textAlign = Paint.Align.LEFT
            val labelX = view.pa + margin
            // Each row's baseline is 70% of the way down its row: in the example, row 2 is at
            // listTop + 111.2 + 38.92.
            val rowY = listTop + dayIndex * rowHeight + rowHeight * 0.7f
            StringBuilderUtils.drawText(
                view, canvas, AndroidUtils.getDayName(view.context, calendar), labelX, rowY
            ).textAlign = Paint.Align.RIGHT
            // Each chained alpha or alignment setting is applied only after its own text is drawn.
            // The min column ends 5.2 margins left of the inner right edge.
            StringBuilderUtils.drawText(
                view, canvas, settingWeather.formatTemperature(forecastDay.day.maxTemp), rightX, rowY
            ).alpha = 100
            StringBuilderUtils.drawText(
                view, canvas, settingWeather.formatTemperature(forecastDay.day.minTemp), canvas.width -
                        view.pa * 2 - margin * 5.2f, rowY
            ).alpha = 255
        }

        view.p.textAlign = Paint.Align.CENTER
        // The location is centred one text size below the top margin; the LEFT alignment is set
        // only after it is drawn.
        StringBuilderUtils.drawText(
            view, canvas, ViewFinder.formatLocation(view.context, model.location), canvas.width / 2f,
            view.pa + margin + view.p
                .textSize
        ).textAlign = Paint.Align.LEFT
        view.p.textSize = (canvas.width - view.pa * 2) * 0.25f
        canvas.drawText(settingWeather.formatTemperature(model.current.temp), view.pa + margin, tempY, view.p)
    }

    /**
     * Uses the same header as drawWeekSummary, but the body is four labelled rows of current
     * details. The cached path is built as before, from the current icon and four condition icons.
     */
    fun drawDetailedForecast(
        view: WeatherWidgetView,
        canvas: Canvas,
        model: WeatherModel,
        settingWeather: ItemSettingWeather
    ) {
        view.setupPaint(2)
        val margin = (canvas.width - view.pa * 2) * 0.05f
        // Unlike drawWeekSummary, rightX subtracts view.pa only once, so the right-aligned values
        // end one margin inside the right view.pa edge.
        val rightX = canvas.width - view.pa - margin
        val topY = view.pa + margin * 1.7f
        val rowHeight = (canvas.width - view.pa * 2) * 0.139f
        val listTop = view.pa + (canvas.width - view.pa * 2) * 0.43f
        if (view.pathOther.isEmpty()) {
            val currentIconSize = (canvas.width - view.pa * 2) * 0.1f
            addCurrentIcon(view.pathOther, model.current, rightX - currentIconSize, topY - currentIconSize / 3, currentIconSize)
            val path = Path()

            val iconSize = rowHeight * 7.0f / 10
            for (forecastDay in model.forecast.forecastDays) {
                val dayIndex = model.forecast.forecastDays.indexOf(forecastDay)

                if (dayIndex == 4) {
                    break
                }

                var isDay = 1
                if (dayIndex == 0) {
                    isDay = model.current.isDay
                }

                path.reset()
                addConditionIcon(
                    path, forecastDay.day.condition, isDay, canvas.width / 2f, listTop + rowHeight *
                            dayIndex + (rowHeight - iconSize) / 2, iconSize
                )
                view.pathOther.addPath(path)
            }
        }

        canvas.drawPath(view.pathOther, view.p)


        val tempY = topY + margin * 2.5f + 0.1505f * (canvas.width - view.pa * 2)
        view.setupPaint(2, align = Paint.Align.RIGHT, textSize = (canvas.width - view.pa * 2) * 0.086f)
        canvas.drawText(
            "H: " + settingWeather.formatTemperature(StringBuilderUtils.getForecastDay(model, 0).day.maxTemp), rightX,
            tempY - view.p.textSize * 1.3f, view.p
        )
        canvas.drawText(
            "L: " + settingWeather.formatTemperature(StringBuilderUtils.getForecastDay(model, 0).day.minTemp), rightX, tempY,
            view.p
        )

        // The details start 45% of W below view.pa. The rows sit 1, 2.6, 4.2 and 5.8 text sizes
        // below that, a step of 1.6, and each value below reuses its label's multiple so the two
        // share a baseline.
        val detailsTop = (canvas.width - view.pa * 2) * 4.5f / 10 + view.pa
        view.p.textAlign = Paint.Align.LEFT
        // The labels come from string resources and are drawn left-aligned at the left margin.
        canvas.drawText(
            view.context.getString(2131951797), view.pa + margin, detailsTop + view
                .p.textSize,
            view.p
        )
        canvas.drawText(
            view.context.getString(2131952101), view.pa + margin, detailsTop + view.p.textSize * 2.6f,
            view.p
        )
        canvas.drawText(
            view.context.getString(2131952075), view.pa + margin, detailsTop +
                    view.p.textSize * 4.2f, view.p
        )
        StringBuilderUtils.drawText(
            view, canvas, view.context.getString(2131951766), view.pa + margin, detailsTop +
                    view.p.textSize * 5.8f
        ).alpha = 255
        view.p.textAlign = Paint.Align.CENTER
        StringBuilderUtils.drawText(
            view, canvas, ViewFinder.formatLocation(view.context, model.location), canvas.width / 2f,
            view.pa + margin + view.p
                .textSize
        ).textAlign = Paint.Align.RIGHT
        // The values are drawn dimmed and right-aligned at rightX; the chain after the feels-like
        // value sets alpha back to 255.
        view.p.alpha = 100
        canvas.drawText(
            model.current.humidity.toString() + "%", rightX, detailsTop + view.p.textSize, view.p
        )
        // windKph passes through convertWindSpeed and is suffixed with the settings' windUnit.
        canvas.drawText(
            settingWeather.convertWindSpeed(model.current.windKph).toString() + " " + settingWeather.windUnit,
            rightX, detailsTop + view.p.textSize * 2.6f, view.p
        )
        // UV is rounded to the nearest whole number for display.
        canvas.drawText(
            Math.round(model.current.uv).toString(), rightX, detailsTop +
                    view.p.textSize * 4.2f, view.p
        )
        StringBuilderUtils.drawText(
            view, canvas, settingWeather.formatTemperature(model.current.feelsLike), rightX, detailsTop +
                    view.p.textSize * 5.8f
        ).alpha = 255
        view.p.textAlign = Paint.Align.LEFT
        view.p.textSize = (canvas.width - view.pa * 2) * 0.25f
        canvas.drawText(settingWeather.formatTemperature(model.current.temp), view.pa + margin, tempY, view.p)
    }

    /**
     * Shows the location at 30% of the height, the converted wind speed large at 61%, and its unit
     * at 79%.
     */
    fun drawLocationHeader(
        view: WeatherWidgetView,
        canvas: Canvas,
        model: WeatherModel,
        settingWeather: ItemSettingWeather
    ) {
        view.setupPaint(1, textSize = canvas.width * 0.16f)
        // The 0.13w size is assigned only after the location has been drawn at 0.16w.
        StringBuilderUtils.drawText(
            view, canvas, ViewFinder.formatLocation(view.context, model.location), canvas.width / 2f,
            canvas.height * 0.3f
        ).textSize = canvas.width * 0.13f
        canvas.drawText(
            settingWeather.windUnit, canvas.width / 2f, canvas.height * 0.79f, view.p
        )
        view.setupPaint(3, textSize = canvas.width * 0.32f)
        canvas.drawText(
            settingWeather.convertWindSpeed(model.current.windKph).toString(), canvas.width / 2f,
            canvas.height * 0.61f, view.p
        )
    }

    /**
     * Radial UV gauge: a dim 270 degree track, an icon and the rounded UV value in the middle, and
     * a dot that marks the value on the track.
     */
    fun drawSunGauge(view: WeatherWidgetView, canvas: Canvas, model: WeatherModel) {
        view.setupPaint(2, 80, textSize = canvas.width * 0.28f)
        view.p.style = Paint.Style.STROKE
        view.p.strokeWidth = canvas.width * 0.11f
        // The arc's box is inset 15% on each side, so the track's top point is (width/2, inset),
        // where the dot is drawn before rotation.
        val inset = canvas.width * 0.15f
        // Android measures angles clockwise from three o'clock. Starting at 135 and sweeping 270
        // runs from the lower left over the top to the lower right, which leaves the gap at the
        // bottom.
        canvas.drawArc(
            inset, inset, canvas.width - inset, canvas.height - inset, 135f,
            270f, false, view.p
        )
        // The style goes back to FILL so the icon and text are solid, and alpha 255 undoes the dim
        // track setting.
        view.p.style = Paint.Style.FILL
        view.p.alpha = 255
        if (view.pathOther.isEmpty()) {
            addNamedIcon(
                view.pathOther, "113d", canvas.width / 2 - canvas.width * 0.1f, canvas.width *
                        0.66f, canvas.width * 0.1f * 2
            )
        }

        canvas.drawPath(view.pathOther, view.p)
        canvas.drawText(
            Math.round(model.current.uv).toString(), canvas.width / 2f,
            canvas.height * 0.57f, view.p
        )
        // save and restore bracket the rotation, so later draws on this canvas are not rotated.
        canvas.save()
        // The 270 degree arc covers a UV index of 0 to 12
        canvas.rotate(
            (model.current.uv * 270 / 12 + -135f).toFloat(), canvas.width / 2f, canvas.height /
                    2f
        )
        // In the rotated frame the dot lands on the track: UV 0 gives -135 degrees (the track's
        // start), UV 6 gives 0 (the top) and UV 12 gives 135 (the end). Higher values carry the
        // dot past the end into the gap. Its radius is half the stroke width, so the dot matches
        // the track's thickness.
        canvas.drawCircle(canvas.width / 2f, inset, view.p.strokeWidth / 2, view.p)
        canvas.restore()
    }

    /**
     * Radial gauge of the current temperature within today's forecast low and high, drawn on a 240
     * degree track with the rounded low, high and current values.
     */
    fun drawTempRangeGauge(
        view: WeatherWidgetView,
        canvas: Canvas,
        model: WeatherModel,
        settingWeather: ItemSettingWeather
    ) {
        view.setupPaint(2, 80, textSize = canvas.width * 0.15f)
        view.p.style = Paint.Style.STROKE
        view.p.strokeWidth = canvas.width * 0.11f
        val inset = canvas.width * 0.15f
        // Starting at 150 and sweeping 240 runs from the lower left over the top to the lower
        // right at 30 degrees, a wider bottom gap than the 270 degree gauges.
        canvas.drawArc(
            inset, inset, canvas.width - inset, canvas.height - inset, 150f,
            240f, false, view.p
        )
        view.p.style = Paint.Style.FILL

        view.p.textAlign = Paint.Align.LEFT
        // Both the low and the high come from day 0, and the rotation below divides by their
        // difference.
        val minTemp = model.forecast.forecastDays.get(0).day.minTemp
        val maxTemp = StringBuilderUtils.getForecastDay(model, 0)!!.day.maxTemp
        StringBuilderUtils.drawText(
            view, canvas, settingWeather.roundTemperature(minTemp),
            canvas.width * 0.54f, canvas.height * 0.8f
        ).textAlign = Paint.Align.RIGHT
        canvas.drawText(
            settingWeather.roundTemperature(maxTemp), canvas.width - canvas.width * 0.54f, canvas.height *
                    0.8f, view.p
        )
        view.setupPaint(3, textSize = canvas.width * 0.31f)
        // The stroke width is set again here so the dot radius below is half the track's 0.11w
        // stroke.
        view.p.strokeWidth = canvas.width * 0.11f
        canvas.drawText(
            settingWeather.roundTemperature(model.current.temp), canvas.width / 2f,
            canvas.height * 0.59f, view.p
        )
        canvas.save()
        // Position of the current temperature within today's range on the 240 degree arc
        canvas.rotate(
            ((model.current.temp - minTemp) * 240 / (maxTemp - minTemp) + -120f).toFloat(),
            canvas.width / 2f, canvas.height / 2f
        )
        // For example, a low of 10, a high of 20 and a current temperature of 15 give 5*240/10 -
        // 120 = 0, the top; a current of 10 gives -120, the track's start. A current value outside
        // the day's range moves the dot past one end of the track.
        canvas.drawCircle(canvas.width / 2f, inset, view.p.strokeWidth / 2, view.p)
        canvas.restore()
    }

    /**
     * Gauge of the precipitation chance for forecast day index, labelled with that day's name.
     * index must be a valid position in forecastDays.
     */
    fun drawRainGauge(
        view: WeatherWidgetView,
        canvas: Canvas,
        model: WeatherModel,
        index: Int
    ) {
        view.setupPaint(2, 80, textSize = canvas.width * 0.15f)
        view.p.style = Paint.Style.STROKE
        view.p.strokeWidth = canvas.width * 0.11f
        val inset = canvas.width * 0.15f
        canvas.drawArc(
            inset, inset, canvas.width - inset, canvas.height - inset, 135f,
            270f, false, view.p
        )
        view.p.style = Paint.Style.FILL

        val calendar = Calendar.getInstance()
        // Adding to DAY_OF_WEEK moves the date by whole days, so index 1 labels the day after
        // today.
        calendar.add(Calendar.DAY_OF_WEEK, index)
        StringBuilderUtils.drawText(
            view, canvas, AndroidUtils.getDayName(view.context, calendar), canvas.width / 2f, canvas.width * 0.36f
        ).alpha = 255
        // Falls back to the chance of snow when no rain is expected
        var chance = model.forecast.forecastDays.get(index).day.chanceOfRain
        // If the snow chance is also 0, the dot stays at the track's start.
        if (chance == 0) {
            chance = StringBuilderUtils.getForecastDay(model, index)!!.day.chanceOfSnow
        }
        if (view.pathOther.isEmpty()) {
            addNamedIcon(
                view.pathOther, "flash", canvas.width / 2 - canvas.width * 0.08f, canvas.width *
                        0.69f, canvas.width * 0.08f * 2
            )
        }
        canvas.drawPath(view.pathOther, view.p)
        view.p.textSize = canvas.width * 0.2f
        canvas.drawText(chance.toString() + "%", canvas.width / 2f, canvas.width * 0.585f, view.p)
        canvas.save()
        // 0% maps to -135 (the track's start), 50% to 0 (the top) and 100% to 135 (the end); 25%
        // gives 67.5 - 135 = -67.5.
        canvas.rotate(chance * 270 / 100f + -135f, canvas.width / 2f, canvas.height / 2f)
        canvas.drawCircle(canvas.width / 2f, inset, view.p.strokeWidth / 2, view.p)
        canvas.restore()
    }

    /**
     * Same gauge layout as drawSunGauge, but for humidity, mapping 0 to 100% over the 270 degree
     * track.
     */
    fun drawHumidityGauge(view: WeatherWidgetView, canvas: Canvas, model: WeatherModel) {
        view.setupPaint(2, 80, textSize = canvas.width * 0.22f)
        view.p.style = Paint.Style.STROKE
        view.p.strokeWidth = canvas.width * 0.11f
        val inset = canvas.width * 0.15f
        canvas.drawArc(
            inset, inset, canvas.width - inset, canvas.height - inset, 135f,
            270f, false, view.p
        )
        view.p.style = Paint.Style.FILL

        view.p.alpha = 255
        if (view.pathOther.isEmpty()) {
            addNamedIcon(
                view.pathOther, "humidity", canvas.width / 2 - canvas.width * 0.1f, canvas.width *
                        0.66f, canvas.width * 0.1f * 2
            )
        }

        canvas.drawPath(view.pathOther, view.p)
        canvas.drawText(
            model.current.humidity.toString() + "%", canvas.width / 2f,
            canvas.height * 0.57f, view.p
        )
        canvas.save()
        // Rotation is humidity*270/100 - 135, so 50% points straight up and 100% sits at the
        // track's end.
        canvas.rotate(
            model.current.humidity * 270 / 100 + -135f, canvas.width / 2f, canvas.height /
                    2f
        )
        canvas.drawCircle(canvas.width / 2f, inset, view.p.strokeWidth / 2, view.p)
        canvas.restore()
    }

    /**
     * Five columns for the next five hours after now, each with an hour, an icon and a
     * temperature. Hours are taken across days in list order, so near midnight the run continues
     * into the next day's hours.
     */
    fun drawHourlyForecast(
        view: WeatherWidgetView,
        canvas: Canvas,
        model: WeatherModel,
        settingWeather: ItemSettingWeather
    ) {
        view.setupPaint(2)
        // The inner width is split into five equal columns; each icon is 60% of a column and
        // centred in it.
        val columnWidth = (canvas.width - view.pa * 2) / 5.0f
        val iconSize = columnWidth * 6.0f / 10
        if (view.pathOther.isEmpty()) {
            val path = Path()
            var count = 0
            // Icons for the next five upcoming hours
            for (forecastDay in model.forecast.forecastDays) {
                for (hour in forecastDay.hour) {
                    // Only strictly future hours count; an hour whose time equals the current
                    // second is skipped.
                    if (hour.time > System.currentTimeMillis() / 1000) {
                        path.reset()
                        addConditionIcon(
                            path, hour.condition, hour.isDay, view.pa + count
                                    .toFloat() * columnWidth + (columnWidth - iconSize) / 2, canvas.height / 2 - iconSize /
                                    2, iconSize
                        )
                        view.pathOther.addPath(path)
                        count += 1
                        // The inner break ends this day's hours, and the check after the loop ends
                        // the day loop. Together they add exactly five icons when enough future
                        // hours exist, and fewer otherwise.
                        if (count == 5) {
                            break
                        }
                    }
                }

                if (count == 5) {
                    break
                }
            }
        }

        // The icons stay on the hours that were upcoming when pathOther was filled, while the
        // labels below are chosen again on each draw.
        canvas.drawPath(view.pathOther, view.p)
        view.p.textSize = canvas.width * 0.07f

        val calendar = Calendar.getInstance()
        var count = 0
        for (forecastDay in model.forecast.forecastDays) {
            for (hour in forecastDay.hour) {
                // The same selection as the icon loop, tested again against the clock.
                if (hour.time <= System.currentTimeMillis() / 1000) {
                    continue
                }

                calendar.timeInMillis = hour.time * 1000L
                view.p.alpha = 90
                // The two-digit HOUR_OF_DAY is drawn near the top at alpha 90; the chain then sets
                // alpha 255 for the temperature.
                StringBuilderUtils.drawText(
                    view, canvas, AppUtils.twoDigits(calendar[11]), view.pa + columnWidth * count + columnWidth / 2, view.pa +
                            view.p.textSize * 1.3f
                ).alpha = 255
                canvas.drawText(
                    settingWeather.formatTemperature(hour.temp), view.pa +
                            columnWidth * count + columnWidth / 2, canvas.height - view.pa - view
                        .p
                        .textSize / 1.9f, view.p
                )
                // The pre-increment counts this column before the test, so the fifth column ends
                // both loops.
                if (++count == 5) {
                    break
                }
            }

            if (count == 5) {
                break
            }
        }

    }

    /**
     * Compact card: the current icon at the top left with the current temperature beside it, the
     * condition text at mid height, and today's H/L near the bottom.
     */
    fun drawCompactSummary(
        view: WeatherWidgetView,
        canvas: Canvas,
        model: WeatherModel,
        settingWeather: ItemSettingWeather
    ) {
        view.setupPaint(2)
        val iconSize = (canvas.height - view.pa * 2) * 0.264f
        // Sizes follow the inner height: an inner height of 180 gives an icon of 47.52 and a
        // margin of 18.18. Content starts 1.9 margins in from the left.
        val margin = (canvas.height - view.pa * 2) * 10.1f / 100
        if (view.pathOther.isEmpty()) {
            addCurrentIcon(view.pathOther, model.current, view.pa + margin * 1.9f, view.pa + margin, iconSize)
        }

        canvas.drawPath(view.pathOther, view.p)
        view.setupPaint(2, align = Paint.Align.LEFT, textSize = (canvas.height - view.pa * 2) * 0.2f)
        StringBuilderUtils.drawText(
            view, canvas, model.current.condition.text, view.pa + margin * 1.9f, view.height /
                    2 + view.p.textSize / 1.8f
        ).alpha = 150
        // The H/L baseline sits half a text size above the bottom inset; the larger size is
        // assigned only after this line is drawn.
        StringBuilderUtils.drawText(
            view, canvas,
            "H:" + settingWeather.formatTemperature(StringBuilderUtils.getForecastDay(model, 0).day.maxTemp) + " L:" + settingWeather
                .formatTemperature(model.forecast.forecastDays.get(0).day.minTemp), view.pa
                    + margin * 1.9f, canvas.height - view.pa - view.p.textSize /
                    2
        ).textSize = (canvas.height - view.pa * 2) * 0.26f
        // The x position leaves 1.1 margins between the icon and the temperature (3.0 minus 1.9),
        // and the baseline is a quarter text size above the icon's bottom edge.
        canvas.drawText(
            settingWeather.formatTemperature(model.current.temp), view.pa +
                    margin * 3.0f + iconSize, view.pa + margin + iconSize - view.p.textSize /
                    4, view.p
        )
    }
}
