package com.ixrito.controlcenter.phonecontrol.weather.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Rise and set times stay as raw strings; ForecastDay.parseClockTime converts only sunrise and
 * sunset.
 */
data class Astro(
    @b_2("sunrise") val sunrise: String,
    @b_2("sunset") val sunset: String,
    @b_2("moonrise") val moonrise: String,
    @b_2("moonset") val moonset: String,
    @b_2("moon_phase") val moonPhase: String,
    @b_2("moon_illumination") val moonIllumination: Double,
    @b_2("is_moon_up") val isMoonUp: Int,
    @b_2("is_sun_up") val isSunUp: Int
)
