package com.ixrito.controlcenter.phonecontrol.weather

import com.ixrito.controlcenter.phonecontrol.weather.model.Alerts
import com.ixrito.controlcenter.phonecontrol.weather.model.Current
import com.ixrito.controlcenter.phonecontrol.weather.model.Forecast
import com.ixrito.controlcenter.phonecontrol.weather.model.Location

import com.google.gson.annotations.SerializedName as b_2

/**
 * The annotation value for alerts is "Alerts", capitalised unlike the others. alerts is the only
 * nullable field and defaults to null.
 */
data class WeatherModel(
    @b_2("location")
    val location: Location,
    @b_2("current")
    val current: Current,
    @b_2("forecast")
    val forecast: Forecast,
    @b_2("Alerts")
    val alerts: Alerts? = null
)
