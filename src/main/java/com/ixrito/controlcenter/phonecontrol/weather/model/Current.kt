/*
 * Gson maps a current-conditions JSON object onto this class, renaming metric snake_case keys such
 * as temp_c, wind_kph and vis_km to shorter properties and keeping the nested condition and
 * air-quality objects as their own types. The epoch timestamp arrives as an Int, and is_day
 * arrives as an Int flag rather than a Boolean.
 */
package com.ixrito.controlcenter.phonecontrol.weather.model

import com.google.gson.annotations.SerializedName

data class Current(
    @SerializedName("last_updated_epoch") val time: Int,
    @SerializedName("temp_c") val temp: Double,
    @SerializedName("is_day") val isDay: Int,
    @SerializedName("condition") val condition: Condition,
    @SerializedName("wind_kph") val windKph: Double,
    @SerializedName("wind_degree") val windDegree: Int,
    @SerializedName("wind_dir") val windDir: String,
    @SerializedName("pressure_mb") val pressure: Double,
    @SerializedName("precip_mm") val precipitation: Double,
    @SerializedName("humidity") val humidity: Int,
    @SerializedName("feelslike_c") val feelslike: Double,
    @SerializedName("cloud") val cloud: Int,
    @SerializedName("windchill_c") val windchill: Double,
    @SerializedName("dewpoint_c") val dewPoint: Double,
    @SerializedName("vis_km") val visibility: Double,
    @SerializedName("uv") val uv: Double,
    @SerializedName("gust_kph") val windGust: Double,
    @SerializedName("air_quality") val airQuality: AirQuality
) {
    /** Read by the weather widgets under these names. */
    val temperature: Double get() = temp
    /**
     * Both aliases return the stored values unchanged.
     */
    val feelsLike: Double get() = feelslike
}
