package app.weather.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.ixrito.controlcenter.phonecontrol.R
import com.google.gson.reflect.TypeToken
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemIconWeather

/**
 * Loads the weather icon list (res/raw/icon_weather.json: id and SVG path data of each icon) into
 * WeatherCanvasPainter.iconItems. Runs off the main thread; the list is swapped in on the main
 * thread, where the widgets draw.
 */
class ServiceStarter(val context: Context, val kind: Int) : Runnable {
    override fun run() {
        val items: ArrayList<ItemIconWeather> = try {
            context.resources.openRawResource(R.raw.icon_weather).bufferedReader().use {
                Gson().fromJson(it, object : TypeToken<ArrayList<ItemIconWeather>>() {}.type)
            }
        } catch (e: Exception) {
            WeatherCanvasPainter.iconsReady = false
            return
        }
        Handler(Looper.getMainLooper()).post {
            WeatherCanvasPainter.iconItems.clear()
            WeatherCanvasPainter.iconItems.addAll(items)
        }
    }
}
