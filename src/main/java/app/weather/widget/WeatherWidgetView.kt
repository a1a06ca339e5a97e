/*
 * Draws a control-center tile whose content is chosen by the item mode's style number: the
 * thousands digit picks clock, device-memory or weather drawing, and the rest of the number picks
 * a layout within that group. Weather layouts draw nothing until refreshWithBundle has loaded the
 * weather settings and model. Each refresh also clears pathOther, the icon path that layouts
 * cache, so the next draw rebuilds the icons. setItemMode prepares state for each group, either a
 * MemoryMonitor or a one-time background ServiceStarter for weather, and onRefresh animates the
 * value field for style 1000. All text goes through setupTextPaint, which picks one of five paints
 * by slot and restyles it, and p returns the paint that was picked.
 */
package app.weather.widget

import android.app.ActivityManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Bundle
import app.font.AppFonts
import app.monitor.MemoryMonitor
import app.pages.ControlTile
import app.settings.AppSettings
import app.text.StringBuilderUtils
import app.util.AndroidUtils
import app.util.TorchController
import util.ViewFinder
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode
import com.ixrito.controlcenter.phonecontrol.weather.ItemSettingWeather
import com.ixrito.controlcenter.phonecontrol.weather.WeatherModel
import com.ixrito.controlcenter.phonecontrol.weather.model.ForecastDay
import java.util.Calendar
import java.util.concurrent.Executors

/**
 * A ControlTile that delegates clock and device styles to outside painters and draws weather
 * styles either through WeatherCanvasPainter or inline in drawContent. Drawing reads only the
 * fields that refreshWithBundle and setItemMode fill in, so changes to what those two methods load
 * must stay in step with the branches of drawContent.
 */
class WeatherWidgetView(context: Context) : ControlTile(context) {
    /**
     * Current index into the p getter. It is written only by setupTextPaint and stays at its last
     * value between calls, so a later p access without setupTextPaint reuses the previous choice.
     */
    private var paintSlot = 0

    /**
     * Created by setItemMode for style group 1 and updated in refreshWithBundle. It stays null for
     * other groups, and drawContent then passes a fresh MemoryMonitor instead.
     */
    private var memoryMonitor: MemoryMonitor? = null
    /**
     * Loaded in refreshWithBundle for style group 2. While it or weatherSettings is still null,
     * drawContent draws no weather content at all.
     */
    private var weatherModel: WeatherModel? = null
    private var weatherSettings: ItemSettingWeather? = null
    /**
     * Holds the result of AppSettings.isConfigured. When it is false, drawContent paints a dark
     * overlay with the need_setup text over whatever was drawn before.
     */
    private var needsSetup = false
    val rDraw = Rect()
    val vBounds = Rect()

    /**
     * Icon geometry shared by every weather layout in this file. A layout adds icons only while
     * the path is empty, so they are built once after each pathOther.reset() in refreshWithBundle
     * and then redrawn from the cache on later frames.
     */
    val pathOther by lazy { Path() }
    /**
     * Animation position advanced by onRefresh for style 1000, counting up from 0 to the view
     * width and then starting again.
     */
    var value = 0f

    /**
     * Each of the four lazy paints copies the base paint the first time it is read. The init block
     * reads all four, so the copies are taken during construction and then go their own way.
     */
    private val paintLight by lazy { Paint(paint) }
    private val paintRegular by lazy { Paint(paint) }
    private val paintSemiBold by lazy { Paint(paint) }
    private val paintBold by lazy { Paint(paint) }

    // Paint chosen by the last setupTextPaint slot
    val p: Paint
        get() = when (paintSlot) {
            0 -> paintLight
            // Slot 1 returns the base paint itself rather than a copy, so styling slot 1 also
            // changes what the setup overlay at the end of drawContent starts from.
            1 -> paint
            2 -> paintRegular
            3 -> paintSemiBold
            else -> paintBold
        }

    /**
     * Gives each copied paint its own typeface. Slot 2 uses the AppFonts typeface, slots 0, 3 and
     * 4 use ControlTile.createTypeface with the shown weight numbers, and slot 1 keeps the base
     * paint's typeface.
     */
    init {
        paintRegular.typeface = AppFonts.getTypeface(context)
        paintLight.typeface = ControlTile.createTypeface(300)
        paintSemiBold.typeface = ControlTile.createTypeface(600)
        paintBold.typeface = ControlTile.createTypeface(700)
    }

    /**
     * Selects a paint by slot and resets its fill style, color, alpha and alignment on every call,
     * so earlier changes to those fields never carry over. A size of 0f leaves the paint's current
     * text size unchanged. Callers that pass p.textSize evaluate it before paintSlot changes, so
     * the size is copied from the previously selected paint.
     */
    fun setupTextPaint(
        slot: Int,
        alpha: Int = 255,
        align: Paint.Align = Paint.Align.CENTER,
        color: Int = Color.WHITE,
        size: Float = 0f,
    ) {
        // The slot must be stored before the apply block, because p below reads paintSlot to
        // decide which paint gets styled.
        paintSlot = slot
        p.apply {
            style = Paint.Style.FILL
            this.color = color
            this.alpha = alpha
            textAlign = align
            if (size != 0f) textSize = size
        }
    }

    /** setupTextPaint under the name (and size parameter) the painters use. */
    fun setupPaint(slot: Int, alpha: Int = 255, align: Paint.Align = Paint.Align.CENTER, color: Int = Color.WHITE, textSize: Float = 0f) =
        setupTextPaint(slot, alpha, align, color, textSize)

    /**
     * Branches on style / 1000 and then on the remainder. For example, 2012 gives group 2 and
     * layout 12, and 1007 gives group 1. Layouts 12 and 15 to 18 are drawn inline here, and the
     * others go to WeatherCanvasPainter. After the content, the setup overlay is drawn if the
     * settings check failed.
     */
    override fun drawContent(canvas: Canvas) {
        // A missing item mode counts as style 0, which falls into the clock group.
        val style = getItemMode?.style ?: 0
        when (style / 1000) {
            0 -> ClockWidgetPainter.m(this, canvas, style)
            1 -> DeviceWidgetPainter.m(this, canvas, style, memoryMonitor ?: MemoryMonitor())
            2 -> {
                val model = weatherModel
                val settings = weatherSettings
                if (model != null && settings != null) {
                    with(WeatherCanvasPainter) {
                        // For group 2 styles, style % 2000 equals style minus 2000. For example,
                        // 2005 gives layout 5, a rain gauge with variant 0, and 2006 gives the
                        // same gauge with variant 1.
                        when (style % 2000) {
                            0 -> drawCurrentTemp(this@WeatherWidgetView, canvas, model, settings)
                            1 -> drawSunriseSunset(this@WeatherWidgetView, canvas, model)
                            2 -> drawLocationHeader(this@WeatherWidgetView, canvas, model, settings)
                            3 -> drawSunGauge(this@WeatherWidgetView, canvas, model)
                            4 -> drawTempRangeGauge(this@WeatherWidgetView, canvas, model, settings)
                            5 -> drawRainGauge(this@WeatherWidgetView, canvas, model, 0)
                            6 -> drawRainGauge(this@WeatherWidgetView, canvas, model, 1)
                            7 -> drawHumidityGauge(this@WeatherWidgetView, canvas, model)
                            8 -> drawHourlyForecast(this@WeatherWidgetView, canvas, model, settings)
                            9 -> drawCompactSummary(this@WeatherWidgetView, canvas, model, settings)
                            10 -> drawHighLow(this@WeatherWidgetView, canvas, model, settings)
                            11 -> drawDailyForecast(this@WeatherWidgetView, canvas, model, settings)
                            12 -> {
                                // The layout is measured from the width minus pa on both sides.
                                // With width 400 and pa 20, padding is 360, the text size is 32.4
                                // and x is 360 * 0.075 + 20 = 47.
                                val padding = canvas.width - pa * 2
                                setupTextPaint(2, align = Paint.Align.LEFT, size = padding * 0.09f)
                                val x = padding * 0.05f * 1.5f + pa
                                // Draws the location name cut at its first comma, so "Paris,
                                // France" is drawn as "Paris". A name without a comma is drawn
                                // whole.
                                canvas.drawText(
                                    if (model.location.name.contains(","))
                                        model.location.name.substring(0, model.location.name.indexOf(","))
                                    else model.location.name,
                                    x,
                                    pa + padding * 0.05f + p.textSize,
                                    p
                                )
                                canvas.drawText(
                                    "H:${settings.formatTemperature((StringBuilderUtils.forecastDay(model, 0) as ForecastDay).day.maxTemp)} L:${settings.formatTemperature(model.forecast.days[0].day.minTemp)}",
                                    x,
                                    canvas.height - pa - padding * 0.05f * 1.2f,
                                    p
                                )
                                canvas.drawText(
                                    model.current.condition.text,
                                    x,
                                    pa + padding - padding * 0.05f * 3.8f,
                                    p
                                )
                                // The icon is added only on the first draw after a refresh. Later
                                // frames draw the cached pathOther, so a change to the icon
                                // position here shows only after the next refreshWithBundle.
                                if (pathOther.isEmpty)
                                    addCurrentIcon(
                                        pathOther,
                                        model.current,
                                        x,
                                        canvas.width / 2f,
                                        padding / 5
                                    )
                                canvas.drawPath(pathOther, p)
                                // Enlarges the same paint after the icon is drawn, so the large
                                // temperature reuses its slot, color and left alignment.
                                p.textSize = padding * 0.32f
                                canvas.drawText(
                                    settings.formatTemperature(model.current.temperature),
                                    x,
                                    canvas.width / 2 - padding * 0.045f,
                                    p
                                )
                            }

                            13 -> drawWeekSummary(this@WeatherWidgetView, canvas, model, settings)
                            14 -> drawDetailedForecast(this@WeatherWidgetView, canvas, model, settings)
                            // A layout with the location and "today" on the left, H and L values
                            // on the right, and a dimmed feels-like line and precipitation line
                            // between them. Positions come from margin, which is 5% of the width
                            // inside pa.
                            15 -> {
                                setupTextPaint(2)
                                val contentWidth = canvas.width - pa * 2
                                val margin = contentWidth * 0.05f
                                val right = canvas.width - pa - margin
                                val top = pa + margin * 1.7f
                                val bottom = top + margin * 6.5f
                                // The icon sits iconSize to the left of the right text edge, so
                                // its right side lines up with the right-aligned H and L values.
                                if (pathOther.isEmpty) {
                                    val iconSize = contentWidth * 0.1f
                                    addCurrentIcon(
                                        pathOther,
                                        model.current,
                                        right - iconSize,
                                        bottom - 6 * margin,
                                        iconSize
                                    )
                                }
                                canvas.drawPath(pathOther, p)
                                // Restyling resets the alpha to 255, which undoes any alpha a
                                // previous frame left on this paint.
                                setupTextPaint(2, align = Paint.Align.LEFT, size = contentWidth * 0.083f)
                                canvas.drawText(
                                    if (model.location.name.contains(","))
                                        model.location.name.substring(0, model.location.name.indexOf(","))
                                    else model.location.name,
                                    pa + margin,
                                    top + p.textSize * 0.3f,
                                    p
                                )
                                canvas.drawText(
                                    context.getString(R.string.today),
                                    pa + margin,
                                    canvas.width / 2 + p.textSize * 0.5f,
                                    p
                                )
                                StringBuilderUtils.drawText(
                                    this@WeatherWidgetView,
                                    canvas,
                                    context.getString(R.string.measured_in_5pm),
                                    pa + margin,
                                    canvas.width / 2 + p.textSize * 3.4f
                                ).textAlign = Paint.Align.RIGHT
                                canvas.drawText(
                                    "H:${settings.formatTemperature((StringBuilderUtils.forecastDay(model, 0) as ForecastDay).day.maxTemp)}",
                                    right,
                                    bottom - p.textSize * 1.3f,
                                    p
                                )
                                StringBuilderUtils.drawText(
                                    this@WeatherWidgetView,
                                    canvas,
                                    "L:${settings.formatTemperature((StringBuilderUtils.forecastDay(model, 0) as ForecastDay).day.minTemp)}",
                                    right,
                                    bottom
                                ).textAlign = Paint.Align.LEFT
                                // The feels-like and precipitation lines are drawn at alpha 100.
                                // Alpha is set back to 255 before the current temperature at the
                                // bottom.
                                p.alpha = 100
                                canvas.drawText(
                                    settings.formatTemperature(model.current.feelsLike),
                                    pa + margin,
                                    canvas.width / 2 + p.textSize * 1.9f,
                                    p
                                )
                                StringBuilderUtils.drawText(
                                    this@WeatherWidgetView,
                                    canvas,
                                    "${model.current.precipitation} mm/h after 1h",
                                    pa + margin,
                                    canvas.width / 2 + p.textSize * 4.8f
                                ).textSize = contentWidth * 0.25f
                                p.alpha = 255
                                canvas.drawText(
                                    settings.formatTemperature(model.current.temperature),
                                    pa + margin,
                                    bottom,
                                    p
                                )
                            }

                            // A header with the current temperature and condition, followed by a
                            // row of six future hourly columns. A sunrise or sunset column is
                            // inserted after any hour that it follows within the hour.
                            16 -> {
                                setupTextPaint(2)
                                val canvasWidth = canvas.width.toFloat()
                                val contentWidth = canvasWidth - pa * 2
                                val right = pa + contentWidth
                                // The content width is split into six equal columns, one for each
                                // slot the hourly loop fills.
                                val columnWidth = contentWidth / 6
                                val margin = (canvas.height - pa * 2) * 0.08f
                                val iconSize = columnWidth * 0.43f
                                setupTextPaint(2, align = Paint.Align.LEFT, size = contentWidth * 0.041f)
                                canvas.drawText(
                                    model.location.name,
                                    pa + margin,
                                    pa + margin + p.textSize * 0.6f,
                                    p
                                )
                                val baseline = canvas.height / 2 - margin * 1.2f
                                setupTextPaint(0, align = Paint.Align.LEFT, size = contentWidth * 0.13f)
                                canvas.drawText(
                                    settings.formatTemperature(model.current.temperature),
                                    pa + margin,
                                    baseline,
                                    p
                                )
                                setupTextPaint(2, align = Paint.Align.RIGHT, size = contentWidth * 0.04f)
                                val textRight = right - margin
                                canvas.drawText(
                                    "H:${settings.formatTemperature((StringBuilderUtils.forecastDay(model, 0) as ForecastDay).day.maxTemp)} L:${
                                        settings.formatTemperature(
                                            model.forecast.days[0].day.minTemp
                                        )
                                    }",
                                    textRight,
                                    baseline,
                                    p
                                )
                                canvas.drawText(
                                    model.current.condition.text,
                                    textRight,
                                    baseline - p.textSize * 1.5f,
                                    p
                                )
                                // Captured before the current icon is added, so the same value
                                // tells each drawTimeColumn call whether this frame is the one
                                // that builds the cached path.
                                val empty = pathOther.isEmpty
                                if (empty) {
                                    addCurrentIcon(
                                        pathOther,
                                        model.current,
                                        textRight - iconSize,
                                        baseline - p.textSize * 2.8f - iconSize,
                                        iconSize
                                    )
                                }
                                // One Calendar instance is reused for every column and passed to
                                // drawTimeColumn.
                                val calendar = Calendar.getInstance()
                                p.textAlign = Paint.Align.CENTER
                                var i = 0
                                // The loop walks the hours of every forecast day in order and
                                // leaves the outer loop through break@loop once six columns have
                                // been placed.
                                loop@ for (forecastDay in model.forecast.days) {
                                    for (hour in forecastDay.hour) {
                                        // Hour times are compared with the current time in
                                        // seconds, so past hours and the present hour are skipped.
                                        if (hour.time <= System.currentTimeMillis() / 1000) continue
                                        drawTimeColumn(
                                            canvas,
                                            p,
                                            pathOther,
                                            pa,
                                            canvas.height / 2 + margin,
                                            empty,
                                            calendar,
                                            columnWidth,
                                            margin,
                                            iconSize,
                                            i,
                                            ViewFinder.iconName(hour.condition.icon, hour.isDay == 1),
                                            hour.time,
                                            settings.formatTemperature(hour.temperature),
                                            false
                                        )
                                        // The column index counts both hour and sun-event columns,
                                        // so each inserted sunrise or sunset moves the later hours
                                        // one slot right.
                                        i++
                                        if (i != 6) {
                                            // A sun event is used when it falls 1 to 3599 seconds
                                            // after this hour. The checks run in order: today's
                                            // sunrise, tomorrow's sunrise, today's sunset,
                                            // tomorrow's sunset, and the first match wins. For
                                            // example, an hour at 1000 and a sunrise at 2800
                                            // differ by 1800, so the sunrise column follows that
                                            // hour. An event at exactly the hour's time is not
                                            // matched, and sunset = 0 means no event was found.
                                            val sunset: Int
                                            val sunsetLabel: String
                                            val sunsetImage: String
                                            when {
                                                (StringBuilderUtils.forecastDay(model, 0) as ForecastDay).sunriseTime - hour.time in 1 until 3600 -> {
                                                    sunset = (StringBuilderUtils.forecastDay(model, 0) as ForecastDay).sunriseTime
                                                    sunsetImage = context.getString(R.string.sunrise)
                                                    sunsetLabel = "sunrise"
                                                }

                                                (StringBuilderUtils.forecastDay(model, 1) as ForecastDay).sunriseTime - hour.time in 1 until 3600 -> {
                                                    sunset = (StringBuilderUtils.forecastDay(model, 1) as ForecastDay).sunriseTime
                                                    sunsetImage = context.getString(R.string.sunrise)
                                                    sunsetLabel = "sunrise"
                                                }

                                                (StringBuilderUtils.forecastDay(model, 0) as ForecastDay).sunsetTime - hour.time in 1 until 3600 -> {
                                                    sunset = (StringBuilderUtils.forecastDay(model, 0) as ForecastDay).sunsetTime
                                                    sunsetImage = context.getString(R.string.sunset)
                                                    sunsetLabel = "sunset"
                                                }

                                                (StringBuilderUtils.forecastDay(model, 1) as ForecastDay).sunsetTime - hour.time in 1 until 3600 -> {
                                                    sunset = (StringBuilderUtils.forecastDay(model, 1) as ForecastDay).sunsetTime
                                                    sunsetImage = context.getString(R.string.sunset)
                                                    sunsetLabel = "sunset"
                                                }

                                                else -> {
                                                    sunset = 0
                                                    sunsetLabel = ""
                                                    sunsetImage = ""
                                                }
                                            }
                                            // For a sun-event column, the literal "sunrise" or
                                            // "sunset" goes where hour columns pass an icon name,
                                            // the localized string goes where they pass the
                                            // temperature text, and the final argument is true.
                                            if (sunset != 0) {
                                                drawTimeColumn(
                                                    canvas,
                                                    p,
                                                    pathOther,
                                                    pa,
                                                    canvas.height / 2 + margin,
                                                    empty,
                                                    calendar,
                                                    columnWidth,
                                                    margin,
                                                    iconSize,
                                                    i,
                                                    sunsetLabel,
                                                    sunset,
                                                    sunsetImage,
                                                    true
                                                )
                                                i++
                                            }
                                            // Stops right after an inserted column fills the sixth
                                            // slot, so no further hour is drawn.
                                            if (i == 6) break@loop
                                        } else {
                                            break@loop
                                        }
                                    }
                                }
                                // Draws all cached icons in one call after the columns, using the
                                // paint state the loop left behind.
                                canvas.drawPath(pathOther, p)
                            }

                            // A layout with the location, temperature, condition and current icon
                            // on the left half, and a five-row daily list on the right half giving
                            // day name, icon, chance of rain or snow, high and low.
                            17 -> {
                                setupTextPaint(2)
                                val canvasWidth = canvas.width.toFloat()
                                val contentWidth = canvasWidth - pa * 2
                                val right = pa + contentWidth
                                val bottom = canvas.height - pa
                                // The height inside pa is split into five rows, one for each
                                // forecast day shown. The loop below stops at index 5.
                                val rowHeight = (canvas.height - pa * 2) / 5
                                val iconSize = rowHeight * 0.43f
                                val margin = (canvas.height - pa * 2) * 0.08f
                                // Read before any icon is added, so the current icon and every row
                                // icon are built only in the same pass after a reset.
                                val empty = pathOther.isEmpty
                                val smallTextSize = contentWidth * 0.04f
                                setupTextPaint(
                                    4,
                                    align = Paint.Align.LEFT,
                                    size = smallTextSize
                                )
                                canvas.drawText(
                                    if (model.location.name.contains(","))
                                        model.location.name.substring(0, model.location.name.indexOf(","))
                                    else model.location.name,
                                    pa + margin,
                                    margin + p.textSize,
                                    p
                                )
                                setupTextPaint(0, align = Paint.Align.LEFT, size = contentWidth * 0.13f)
                                canvas.drawText(
                                    settings.formatTemperature(model.current.temperature),
                                    pa + margin,
                                    canvas.height / 2 - margin * 1.2f,
                                    p
                                )
                                setupTextPaint(2, align = Paint.Align.LEFT, size = smallTextSize)
                                canvas.drawText(
                                    model.current.condition.text,
                                    pa + margin,
                                    bottom - margin * 1.5f,
                                    p
                                )
                                if (empty) {
                                    addCurrentIcon(
                                        pathOther,
                                        model.current,
                                        pa + margin,
                                        bottom - margin * 5.5f,
                                        rowHeight
                                    )
                                }
                                // One Calendar is reused, and each row sets its time from the
                                // forecast's seconds value multiplied by 1000.
                                val isInsertDate = Calendar.getInstance()
                                for (forecast in model.forecast.days) {
                                    // Uses the position from indexOf to place the row and to stop
                                    // after five rows.
                                    val index = model.forecast.days.indexOf(forecast)
                                    if (index == 5) break
                                    isInsertDate.timeInMillis = forecast.time * 1000L
                                    // Rows are centered in their band and shifted by margin. With
                                    // rowHeight 60 and margin 10, row 0 is at 40 and row 1 is at
                                    // 100.
                                    val rowY = rowHeight / 2f + rowHeight * index + margin
                                    // size = p.textSize is read before the slot switches, so the
                                    // day name takes the text size of the paint selected just
                                    // before it.
                                    setupTextPaint(
                                        2,
                                        align = Paint.Align.LEFT,
                                        size = p.textSize
                                    )
                                    canvas.drawText(
                                        AndroidUtils.dayName(context, isInsertDate),
                                        canvas.width / 2f,
                                        rowY,
                                        p
                                    )
                                    // Each row's icon is built in its own Path and then merged
                                    // into pathOther, so the single drawPath at the end shows them
                                    // all.
                                    if (empty) {
                                        val path = Path()
                                        addConditionIcon(
                                            path,
                                            forecast.day.condition,
                                            1,
                                            canvas.width / 2 + iconSize * 3,
                                            rowY - iconSize * 0.9f,
                                            iconSize
                                        )
                                        pathOther.addPath(path)
                                    }
                                    setupTextPaint(4, align = Paint.Align.LEFT, size = p.textSize)
                                    StringBuilderUtils.drawText(
                                        this@WeatherWidgetView,
                                        canvas,
                                        settings.formatTemperature(forecast.day.maxTemp),
                                        canvas.width / 2 + iconSize * 7.3f,
                                        rowY
                                    ).alpha = 100
                                    // Shows the chance of rain when it is above zero, and
                                    // otherwise the chance of snow. Nothing is shown when both are
                                    // zero. Alignment returns to LEFT afterwards because the
                                    // following text relies on it.
                                    if (forecast.day.chanceOfRain > 0 || forecast.day.chanceOfSnow > 0) {
                                        p.textAlign = Paint.Align.CENTER
                                        canvas.drawText(
                                            (if (forecast.day.chanceOfRain > 0) "${forecast.day.chanceOfRain}%" else "${forecast.day.chanceOfSnow}%"),
                                            canvas.width / 2 + iconSize * 5.7f,
                                            rowY,
                                            p
                                        )
                                        p.textAlign = Paint.Align.LEFT
                                    }
                                    // The low temperature uses slot 2 at alpha 100, which sets it
                                    // apart from the high drawn with slot 4.
                                    setupTextPaint(
                                        2,
                                        alpha = 100,
                                        align = Paint.Align.LEFT,
                                        size = p.textSize
                                    )
                                    StringBuilderUtils.drawText(
                                        this@WeatherWidgetView,
                                        canvas,
                                        settings.formatTemperature(forecast.day.minTemp),
                                        canvas.width / 2 + iconSize * 9.9f,
                                        rowY
                                    ).alpha = 255
                                }
                                canvas.drawPath(pathOther, p)
                            }

                            // A header with the location, the current temperature, H and L values
                            // and the condition, then a divider, six hourly columns, a second
                            // divider, and a five-day list with a temperature bar for each day.
                            18 -> {
                                setupTextPaint(2)
                                val canvasWidth = canvas.width.toFloat()
                                val contentWidth = canvasWidth - pa * 2
                                val right = pa + contentWidth
                                val columnWidth = contentWidth / 6
                                // Spacing here is 2% of the content width. The hourly columns
                                // receive margin * 2, which is the same as layout 16's spacing
                                // factor.
                                val margin = contentWidth * 0.02f
                                val lineWidth = contentWidth * 0.002f
                                val iconSize = columnWidth * 0.4f
                                setupTextPaint(2, align = Paint.Align.LEFT, size = contentWidth * 0.04f)
                                canvas.drawText(
                                    model.location.name,
                                    pa + margin,
                                    pa + margin + p.textSize,
                                    p
                                )
                                val baseline = pa + margin * 10
                                setupTextPaint(0, align = Paint.Align.LEFT, size = contentWidth * 0.135f)
                                canvas.drawText(
                                    settings.formatTemperature(model.current.temperature),
                                    pa + margin,
                                    baseline,
                                    p
                                )
                                setupTextPaint(2, align = Paint.Align.RIGHT, size = contentWidth * 0.039f)
                                val textRight = right - margin
                                canvas.drawText(
                                    "H:${settings.formatTemperature((StringBuilderUtils.forecastDay(model, 0) as ForecastDay).day.maxTemp)} L:${
                                        settings.formatTemperature(
                                            model.forecast.days[0].day.minTemp
                                        )
                                    }",
                                    textRight,
                                    baseline,
                                    p
                                )
                                canvas.drawText(
                                    model.current.condition.text,
                                    textRight,
                                    baseline - p.textSize * 1.5f,
                                    p
                                )
                                // Read before the current icon is added, so the current icon, the
                                // hourly column icons and the daily row icons all belong to the
                                // same build pass.
                                val empty = pathOther.isEmpty
                                if (empty) {
                                    addCurrentIcon(
                                        pathOther,
                                        model.current,
                                        textRight - iconSize,
                                        baseline - p.textSize * 3 - iconSize,
                                        iconSize
                                    )
                                }
                                // The dividers are faint lines at alpha 50, drawn 0.2% of the
                                // content width thick. Alpha is set back to 255 before the
                                // columns.
                                p.alpha = 50
                                p.strokeWidth = lineWidth
                                canvas.drawLine(
                                    pa + margin,
                                    baseline + margin * 1.5f,
                                    textRight,
                                    baseline + margin * 1.5f,
                                    p
                                )
                                p.alpha = 255
                                val calendar = Calendar.getInstance()
                                // The hourly columns begin 4.5 margins below the temperature
                                // baseline.
                                val columnTop = baseline + margin * 4.5f
                                p.textAlign = Paint.Align.CENTER
                                var index = 0
                                // Uses the same future-hour and sun-event insertion rules as
                                // layout 16, with this layout's column top and spacing.
                                loop@ for (forecastDay in model.forecast.days) {
                                    for (hour in forecastDay.hour) {
                                        if (hour.time <= System.currentTimeMillis() / 1000) continue
                                        drawTimeColumn(
                                            canvas,
                                            p,
                                            pathOther,
                                            pa,
                                            columnTop,
                                            empty,
                                            calendar,
                                            columnWidth,
                                            margin * 2,
                                            iconSize,
                                            index,
                                            ViewFinder.iconName(hour.condition.icon, hour.isDay == 1),
                                            hour.time,
                                            settings.formatTemperature(hour.temperature),
                                            false
                                        )
                                        index++
                                        if (index != 6) {
                                            val sunset: Int
                                            val sunsetLabel: String
                                            val sunsetImage: String
                                            when {
                                                (StringBuilderUtils.forecastDay(model, 0) as ForecastDay).sunriseTime - hour.time in 1 until 3600 -> {
                                                    sunset = (StringBuilderUtils.forecastDay(model, 0) as ForecastDay).sunriseTime
                                                    sunsetImage = context.getString(R.string.sunrise)
                                                    sunsetLabel = "sunrise"
                                                }

                                                (StringBuilderUtils.forecastDay(model, 1) as ForecastDay).sunriseTime - hour.time in 1 until 3600 -> {
                                                    sunset = (StringBuilderUtils.forecastDay(model, 1) as ForecastDay).sunriseTime
                                                    sunsetImage = context.getString(R.string.sunrise)
                                                    sunsetLabel = "sunrise"
                                                }

                                                (StringBuilderUtils.forecastDay(model, 0) as ForecastDay).sunsetTime - hour.time in 1 until 3600 -> {
                                                    sunset = (StringBuilderUtils.forecastDay(model, 0) as ForecastDay).sunsetTime
                                                    sunsetImage = context.getString(R.string.sunset)
                                                    sunsetLabel = "sunset"
                                                }

                                                (StringBuilderUtils.forecastDay(model, 1) as ForecastDay).sunsetTime - hour.time in 1 until 3600 -> {
                                                    sunset = (StringBuilderUtils.forecastDay(model, 1) as ForecastDay).sunsetTime
                                                    sunsetImage = context.getString(R.string.sunset)
                                                    sunsetLabel = "sunset"
                                                }

                                                else -> {
                                                    sunset = 0
                                                    sunsetLabel = ""
                                                    sunsetImage = ""
                                                }
                                            }
                                            if (sunset != 0) {
                                                drawTimeColumn(
                                                    canvas,
                                                    p,
                                                    pathOther,
                                                    pa,
                                                    columnTop,
                                                    empty,
                                                    calendar,
                                                    columnWidth,
                                                    margin * 2,
                                                    iconSize,
                                                    index,
                                                    sunsetLabel,
                                                    sunset,
                                                    sunsetImage,
                                                    true
                                                )
                                                index++
                                            }
                                            if (index == 6) break@loop
                                        } else {
                                            break@loop
                                        }
                                    }
                                }
                                // The second divider runs at half the canvas height plus half a
                                // margin, separating the hourly row from the daily list.
                                val blMid = (canvas.height / 2).toFloat()
                                val halfMargin = margin / 2
                                p.alpha = 50
                                p.strokeWidth = lineWidth
                                canvas.drawLine(
                                    pa + margin,
                                    halfMargin + canvas.height / 2,
                                    textRight,
                                    blMid + halfMargin,
                                    p
                                )
                                p.alpha = 255
                                // The daily list starts just below the middle of the canvas. Each
                                // of its ten slots is 9% of the content width, and slot fractions
                                // also give the x positions of the low temperature and the icon.
                                val listTop = margin / 1.05f + canvas.height / 2
                                val slots = 10f
                                val rowHeight = contentWidth * 0.9f / slots
                                p.strokeWidth = contentWidth * 0.013f
                                // The sentinels start far outside any real temperature, so the
                                // first day's values replace them. The loop then keeps the lowest
                                // minimum and highest maximum across the first five days.
                                var currentMax = -100000.0
                                var currentMin = 100000.0
                                for (forecast in model.forecast.days) {
                                    if (model.forecast.days.indexOf(forecast) == 5) break
                                    if (currentMin > forecast.day.minTemp) currentMin =
                                        forecast.day.minTemp
                                    if (currentMax < forecast.day.maxTemp) currentMax =
                                        forecast.day.maxTemp
                                }
                                // Every day's bar spans 46% to 86% of the content width.
                                val barStart = contentWidth * 0.46f + pa
                                val barEnd = contentWidth * 0.86f + pa
                                val barLength = barEnd - barStart
                                // Each day's range is scaled against the five-day spread. For
                                // example, with an overall range of 10 to 30, a bar length of 100
                                // and a day from 15 to 25, the bright segment runs from 25 to 75
                                // past barStart.
                                val range = currentMax - currentMin
                                for (forecast in model.forecast.days) {
                                    val index = model.forecast.days.indexOf(forecast)
                                    if (index == 5) break
                                    // Each row is centered in its slot. textY moves the text
                                    // baseline down by a third of the text size, so the text sits
                                    // roughly level with the bar line at rowY.
                                    val rowY = (index + 0.5f) * rowHeight + listTop
                                    val textY = p.textSize / 3 + rowY
                                    p.textAlign = Paint.Align.RIGHT
                                    StringBuilderUtils.drawText(
                                        this@WeatherWidgetView,
                                        canvas,
                                        settings.formatTemperature(forecast.day.maxTemp),
                                        textRight,
                                        textY
                                    ).textAlign = Paint.Align.LEFT
                                    calendar.timeInMillis = forecast.time * 1000L
                                    StringBuilderUtils.drawText(
                                        this@WeatherWidgetView,
                                        canvas,
                                        AndroidUtils.dayName(context, calendar),
                                        pa + margin,
                                        textY
                                    ).alpha = 100
                                    StringBuilderUtils.drawText(
                                        this@WeatherWidgetView,
                                        canvas,
                                        settings.formatTemperature(forecast.day.minTemp),
                                        (contentWidth * 3.6f / slots + pa),
                                        textY
                                    ).alpha = 50
                                    // The full-width track is drawn first with the current paint.
                                    // The day's segment is then drawn over it at full alpha.
                                    canvas.drawLine(
                                        barStart,
                                        rowY,
                                        barEnd,
                                        rowY,
                                        p
                                    )
                                    p.alpha = 255
                                    canvas.drawLine(
                                        ((forecast.day.minTemp - currentMin) * barLength / range + barStart).toFloat(),
                                        rowY,
                                        ((forecast.day.maxTemp - currentMin) * barLength / range + barStart).toFloat(),
                                        rowY,
                                        p
                                    )
                                    // Day icons are placed at two tenths of the width and
                                    // vertically centered on the row. They are cached in pathOther
                                    // together with the other icons.
                                    if (empty) {
                                        val path = Path()
                                        addConditionIcon(
                                            path,
                                            forecast.day.condition,
                                            1,
                                            (contentWidth * 2.0f / slots + pa),
                                            rowY - iconSize / 2,
                                            iconSize
                                        )
                                        pathOther.addPath(path)
                                    }
                                }
                                // Draws every cached icon for this layout in one call at the end.
                                canvas.drawPath(pathOther, p)
                            }
                        }
                    }
                }
            }
        }
        // Runs for every style group, after the content, so the dark layer covers it. The overlay
        // is drawn when AppSettings.isConfigured returned false.
        if (!needsSetup) {
            paint.apply {
                this.style = Paint.Style.FILL
                // Fills pathBg with a fixed dark color before the text is drawn.
                color = Color.parseColor("#ea000000")
            }
            canvas.drawPath(pathBg, paint)
            paint.apply {
                color = Color.WHITE
                textSize = canvas.width * 0.09f
                textAlign = Paint.Align.CENTER
                color = Color.WHITE
            }
            canvas.drawText(
                context.getString(R.string.need_setup),
                canvas.width / 2f,
                canvas.height / 2 + paint.textSize / 3,
                paint
            )
        }
    }

    /**
     * Only style 1000 animates. Each call moves value by a 180th of the width, so at width 360 it
     * steps by 2 and wraps after 180 calls.
     */
    override fun onRefresh() {
        val style = getItemMode?.style ?: 0
        if (style == 1000) {
            value += width / 180f
            if (value > width) value = 0f
            invalidate()
        }
    }

    /**
     * Prepares state for the new style group after the base class has stored the mode. Group 1
     * gets a fresh MemoryMonitor, replacing any earlier one.
     */
    override fun setItemMode(itemMode: ItemMode) {
        super.setItemMode(itemMode)
        when (itemMode.style / 1000) {
            1 -> memoryMonitor = MemoryMonitor()
            2 -> {
                val context = context
                // Starts ServiceStarter at most once while iconItems is empty. iconsReady is set
                // before the task is submitted, so later tiles skip this block even while the task
                // is still running.
                if (WeatherCanvasPainter.iconItems.isEmpty() && !WeatherCanvasPainter.iconsReady) {
                    WeatherCanvasPainter.iconsReady = true
                    // A single-thread executor runs the task off the calling thread. Calling
                    // shutdown right away still lets the submitted task finish and lets the thread
                    // end afterwards.
                    val executor = Executors.newSingleThreadExecutor()
                    executor.execute(ServiceStarter(context, 0))
                    executor.shutdown()
                }
            }
        }
    }

    /**
     * Refreshes state for the current style, then redraws. For group 1, the part of MemoryMonitor
     * that is updated depends on style % 1000. Group 2 reloads weather data. Any other group
     * returns before invalidate.
     */
    override fun refreshWithBundle(
        wifiManager: WifiManager?,
        audioManager: AudioManager?,
        torchController: TorchController?,
        bluetoothAdapter: BluetoothAdapter?,
        metadata: Bundle?,
    ) {
        updateStateColor(wifiManager, audioManager, bluetoothAdapter)
        // The result is stored for the overlay check in drawContent.
        needsSetup = AppSettings.isConfigured(context)
        val style = getItemMode?.style ?: 0
        when (style / 1000) {
            1 -> {
                when (style % 1000) {
                    // Every sub-style updates through the monitor only when setItemMode has
                    // created it. For a null monitor, the ?. calls do nothing.
                    0 -> memoryMonitor?.updateUsage(context)
                    1 -> memoryMonitor?.updateUsage(context)
                    2 -> memoryMonitor?.updateUsage(context)
                    3 -> memoryMonitor?.updateUsage(context)
                    4 -> memoryMonitor?.updateUsage(context)
                    5 -> memoryMonitor?.updateUsage(context)
                    6 -> memoryMonitor?.updateDetails(context)
                    // Sub-style 7 reads totalMem and availMem from ActivityManager.MemoryInfo
                    // straight into the monitor's fields. It calls neither updateUsage nor
                    // updateDetails.
                    7 -> {
                        memoryMonitor?.apply {
                            val ctx = context
                            val memoryInfo = ActivityManager.MemoryInfo()
                            val activityManager =
                                ctx.getSystemService("activity") as ActivityManager
                            activityManager.getMemoryInfo(memoryInfo)
                            totalMemory = memoryInfo.totalMem
                            availableMemory = memoryInfo.availMem
                        }
                    }

                    8 -> memoryMonitor?.updateDetails(context)
                    // Sub-style 9 calls updateUsage, then copies the ActivityManager memory
                    // figures, then calls updateDetails.
                    9 -> {
                        memoryMonitor?.apply {
                            val ctx = context
                            updateUsage(ctx)
                            val memoryInfo = ActivityManager.MemoryInfo()
                            val activityManager =
                                ctx.getSystemService("activity") as ActivityManager
                            activityManager.getMemoryInfo(memoryInfo)
                            totalMemory = memoryInfo.totalMem
                            availableMemory = memoryInfo.availMem
                            updateDetails(ctx)
                        }
                    }

                    10 -> memoryMonitor?.updateUsage(context)
                }
            }

            2 -> {
                weatherSettings = AppSettings.getInstance(context).loadWeatherSetting()
                weatherModel = AppSettings.getInstance(context).loadWeatherModel()
                // Clearing the cached icons makes the next drawContent rebuild them from the newly
                // loaded model, so new conditions and positions appear.
                pathOther.reset()
            }

            else -> return
        }
        // Reached for groups 1 and 2 only. Other styles are not redrawn by this method.
        invalidate()
    }
}
