/*
 * Gson target for one forecast day's totals and averages, with metric JSON keys mapped to
 * camel-case properties. The will-it-rain and will-it-snow flags and the chance values stay Ints
 * as read from the JSON, and each day carries its own condition and air-quality objects.
 */
package com.ixrito.controlcenter.phonecontrol.weather.model

import com.google.gson.annotations.SerializedName

data class Day(
    @SerializedName("maxtemp_c") val maxTemp: Double,
    @SerializedName("mintemp_c") val minTemp: Double,
    @SerializedName("avgtemp_c") val avgTemp: Double,
    @SerializedName("maxwind_kph") val maxWind: Double,
    @SerializedName("totalprecip_mm") val totalPrecipitation: Double,
    @SerializedName("totalsnow_cm") val totalSnow: Double,
    @SerializedName("avgvis_km") val avgVisibility: Double,
    @SerializedName("avghumidity") val avgHumidity: Double,
    @SerializedName("daily_will_it_rain") val dailyWillItRain: Int,
    @SerializedName("daily_chance_of_rain") val dailyChanceOfRain: Int,
    @SerializedName("daily_will_it_snow") val dailyWillItSnow: Int,
    @SerializedName("daily_chance_of_snow") val dailyChanceOfSnow: Int,
    @SerializedName("uv") val uv: Double,
    @SerializedName("condition") val condition: Condition,
    @SerializedName("air_quality") val airQuality: AirQuality
) {
    /** Read by the weather widgets under these names. */
    val chanceOfRain: Int get() = dailyChanceOfRain
    /**
     * These aliases return the daily_ fields without any conversion.
     */
    val chanceOfSnow: Int get() = dailyChanceOfSnow
}
