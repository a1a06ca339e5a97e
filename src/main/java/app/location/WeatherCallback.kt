package app.location

import com.ixrito.controlcenter.phonecontrol.weather.WeatherModel

/** Told how a weather load for a location ended (DispatchTask's weather kind). */
interface WeatherCallback {
    fun onLoadFailed(code: Int)
    fun onWeatherLoaded(model: WeatherModel)
}
