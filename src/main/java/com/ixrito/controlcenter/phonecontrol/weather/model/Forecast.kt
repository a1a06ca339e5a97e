package com.ixrito.controlcenter.phonecontrol.weather.model

import com.google.gson.annotations.SerializedName

/**
 * forecastDay is required but may be empty; callers indexing into it must check size.
 */
data class Forecast(
    @SerializedName("forecastday") val forecastDay: List<ForecastDay>
) {
    /** The days under the names the widget painters read. */
    val days: List<ForecastDay> get() = forecastDay
    val forecastDays: List<ForecastDay> get() = forecastDay
}
