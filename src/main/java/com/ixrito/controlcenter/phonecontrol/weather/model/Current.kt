package com.ixrito.controlcenter.phonecontrol.weather.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every property is non-null with no default, so condition and airQuality must always be supplied
 * when constructing this.
 */
data class Current(
    @b_2("last_updated_epoch") val time: Int,
    @b_2("temp_c") val temp: Double,
    @b_2("is_day") val isDay: Int,
    @b_2("condition") val condition: Condition,
    @b_2("wind_kph") val windKph: Double,
    @b_2("wind_degree") val windDegree: Int,
    @b_2("wind_dir") val windDir: String,
    @b_2("pressure_mb") val pressure: Double,
    @b_2("precip_mm") val precipitation: Double,
    @b_2("humidity") val humidity: Int,
    @b_2("feelslike_c") val feelslike: Double,
    @b_2("cloud") val cloud: Int,
    @b_2("windchill_c") val windchill: Double,
    @b_2("dewpoint_c") val dewPoint: Double,
    @b_2("vis_km") val visibility: Double,
    @b_2("uv") val uv: Double,
    @b_2("gust_kph") val windGust: Double,
    @b_2("air_quality") val airQuality: AirQuality
) {
    /** Read by the weather widgets under these names. */
    val temperature: Double get() = temp
    val feelsLike: Double get() = feelslike
}
