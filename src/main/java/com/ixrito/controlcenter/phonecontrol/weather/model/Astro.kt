/*
 * Holds a day's sun and moon times as the raw clock strings Gson reads, plus moon illumination and
 * two Int flags for whether the moon and the sun are up.
 */
package com.ixrito.controlcenter.phonecontrol.weather.model

import com.google.gson.annotations.SerializedName

data class Astro(
    @SerializedName("sunrise") val sunrise: String,
    @SerializedName("sunset") val sunset: String,
    @SerializedName("moonrise") val moonrise: String,
    @SerializedName("moonset") val moonset: String,
    @SerializedName("moon_phase") val moonPhase: String,
    @SerializedName("moon_illumination") val moonIllumination: Double,
    @SerializedName("is_moon_up") val isMoonUp: Int,
    @SerializedName("is_sun_up") val isSunUp: Int
)
