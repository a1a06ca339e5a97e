package app.core

import app.location.LocationRequestState
import app.location.WeatherCallback
import com.ixrito.controlcenter.phonecontrol.weather.WeatherModel

/**
 * Result handler of one location request (kind 23): the first outcome, a weather model or a failure
 * code (1 no permission, 2 no location or no weather, 3 timeout), ends the request and goes to
 * callback. Later outcomes are dropped.
 */
class LocationDispatchTask(val request: Any?, val context: Any?, val callback: Any?, val kind: Int) : WeatherCallback {

    fun onFailure(code: Int) = finish(code)

    fun complete(code: Int) = onFailure(code)

    override fun onLoadFailed(code: Int) = onFailure(code)

    override fun onWeatherLoaded(model: WeatherModel) = finish(model)

    @Suppress("UNCHECKED_CAST")
    private fun finish(result: Any) {
        val state = request as LocationRequestState
        if (state.finished) return
        state.finished = true
        state.handler.removeCallbacks(state.timeoutTask)
        state.cancellation?.cancel()
        (callback as (Any?) -> Any?).invoke(result)
    }
}
