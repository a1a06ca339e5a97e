/*
 * Gson model of one forecast hour, each field filled from the JSON key named in its SerializedName
 * annotation; units follow those keys, so temperatures are Celsius, wind is km/h, pressure is
 * millibars and precipitation is millimetres.
 */
package com.ixrito.controlcenter.phonecontrol.weather.model

import com.google.gson.annotations.SerializedName

/**
 * Flags such as isDay and willItRain stay Int as in the JSON rather than Boolean; isSun is the
 * only field with a default, so its key may be absent, and temperature simply returns temp.
 */
data class Hour(
    @SerializedName("time_epoch") val time: Int,
    @SerializedName("temp_c") val temp: Double,
    @SerializedName("is_day") val isDay: Int,
    @SerializedName("wind_kph") val windSpeed: Double,
    @SerializedName("wind_degree") val windDegree: Int,
    @SerializedName("wind_dir") val windDir: String,
    @SerializedName("pressure_mb") val pressure: Double,
    @SerializedName("precip_mm") val precipitation: Double,
    @SerializedName("snow_cm") val snowCm: Double,
    @SerializedName("humidity") val humidity: Int,
    @SerializedName("cloud") val cloud: Int,
    @SerializedName("feelslike_c") val feelslike: Double,
    @SerializedName("windchill_c") val windChill: Double,
    @SerializedName("dewpoint_c") val dewPoint: Double,
    @SerializedName("will_it_rain") val willItRain: Int,
    @SerializedName("chance_of_rain") val chanceOfRain: Int,
    @SerializedName("will_it_snow") val willItSnow: Int,
    @SerializedName("chance_of_snow") val chanceOfSnow: Int,
    @SerializedName("vis_km") val visibility: Double,
    @SerializedName("gust_kph") val windGust: Double,
    @SerializedName("uv") val uv: Double,
    @SerializedName("condition") val condition: Condition,
    @SerializedName("air_quality") val airQuality: AirQuality,
    @SerializedName("is_sun") val isSun: String? = null
) {
    /** Read by the weather widgets under this name. */
    val temperature: Double get() = temp
}
