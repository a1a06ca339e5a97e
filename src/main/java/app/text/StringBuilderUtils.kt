package app.text

import android.graphics.Canvas
import android.graphics.Paint
import app.weather.widget.WeatherWidgetView
import com.ixrito.controlcenter.phonecontrol.weather.WeatherModel
import com.ixrito.controlcenter.phonecontrol.weather.model.ForecastDay

/** Small helpers of the weather widget drawing code. */
object StringBuilderUtils {
    /** Forecast day `index` (0 = today), null past the end of the forecast. */
    @JvmStatic fun forecastDay(model: WeatherModel, index: Int): ForecastDay? = model.forecast.forecastDay.getOrNull(index)
    /** Forecast day `index`; the painters read days that must exist (an index past the end throws). */
    @JvmStatic fun getForecastDay(model: WeatherModel, index: Int): ForecastDay = model.forecast.forecastDay[index]

    /** Draws text with the widget's text paint at (x, y) and hands that paint back for the next line. */
    @JvmStatic fun drawText(view: WeatherWidgetView, canvas: Canvas, text: String, x: Float, y: Float): Paint {
        canvas.drawText(text, x, y, view.p)
        return view.p
    }
}
