/*
 * Gson root of a weather response, holding location, current conditions and forecast. It also
 * holds alerts, read from the capitalised "Alerts" key and left null when that key is absent.
 */
package com.ixrito.controlcenter.phonecontrol.weather

import com.ixrito.controlcenter.phonecontrol.weather.model.Alerts
import com.ixrito.controlcenter.phonecontrol.weather.model.Current
import com.ixrito.controlcenter.phonecontrol.weather.model.Forecast
import com.ixrito.controlcenter.phonecontrol.weather.model.Location

import com.google.gson.annotations.SerializedName

data class WeatherModel(
    @SerializedName("location")
    val location: Location,
    @SerializedName("current")
    val current: Current,
    @SerializedName("forecast")
    val forecast: Forecast,
    @SerializedName("Alerts")
    val alerts: Alerts? = null
)
