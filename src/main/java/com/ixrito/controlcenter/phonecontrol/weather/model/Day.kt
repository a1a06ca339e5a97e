package com.ixrito.controlcenter.phonecontrol.weather.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Rain and snow flags are Ints, not Booleans; avgHumidity is a Double while Current.humidity is an
 * Int.
 */
data class Day(
    @b_2("maxtemp_c") val maxTemp: Double,
    @b_2("mintemp_c") val minTemp: Double,
    @b_2("avgtemp_c") val avgTemp: Double,
    @b_2("maxwind_kph") val maxWind: Double,
    @b_2("totalprecip_mm") val totalPrecipitation: Double,
    @b_2("totalsnow_cm") val totalSnow: Double,
    @b_2("avgvis_km") val avgVisibility: Double,
    @b_2("avghumidity") val avgHumidity: Double,
    @b_2("daily_will_it_rain") val dailyWillItRain: Int,
    @b_2("daily_chance_of_rain") val dailyChanceOfRain: Int,
    @b_2("daily_will_it_snow") val dailyWillItSnow: Int,
    @b_2("daily_chance_of_snow") val dailyChanceOfSnow: Int,
    @b_2("uv") val uv: Double,
    @b_2("condition") val condition: Condition,
    @b_2("air_quality") val airQuality: AirQuality
) {
    /** Read by the weather widgets under these names. */
    val chanceOfRain: Int get() = dailyChanceOfRain
    val chanceOfSnow: Int get() = dailyChanceOfSnow
}
