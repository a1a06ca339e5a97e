package com.ixrito.controlcenter.phonecontrol.weather.model

import n3.b_2

/**
 * forecastDay is required but may be empty; callers indexing into it must check size.
 */
data class Forecast(
    @b_2("forecastday") val forecastDay: List<ForecastDay>
)
