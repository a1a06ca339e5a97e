package com.ixrito.controlcenter.phonecontrol.weather.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Units follow the JSON key suffixes: Celsius, km/h, millibars, millimetres, centimetres and
 * kilometres. Flags such as isDay and willItRain stay Ints as sent. isSun is the only property
 * with a default.
 */
data class Hour(
    @JsonName("time_epoch") val time: Int,
    @JsonName("temp_c") val temp: Double,
    @JsonName("is_day") val isDay: Int,
    @JsonName("wind_kph") val windSpeed: Double,
    @JsonName("wind_degree") val windDegree: Int,
    @JsonName("wind_dir") val windDir: String,
    @JsonName("pressure_mb") val pressure: Double,
    @JsonName("precip_mm") val precipitation: Double,
    @JsonName("snow_cm") val snowCm: Double,
    @JsonName("humidity") val humidity: Int,
    @JsonName("cloud") val cloud: Int,
    @JsonName("feelslike_c") val feelslike: Double,
    @JsonName("windchill_c") val windChill: Double,
    @JsonName("dewpoint_c") val dewPoint: Double,
    @JsonName("will_it_rain") val willItRain: Int,
    @JsonName("chance_of_rain") val chanceOfRain: Int,
    @JsonName("will_it_snow") val willItSnow: Int,
    @JsonName("chance_of_snow") val chanceOfSnow: Int,
    @JsonName("vis_km") val visibility: Double,
    @JsonName("gust_kph") val windGust: Double,
    @JsonName("uv") val uv: Double,
    @JsonName("condition") val condition: Condition,
    @JsonName("air_quality") val airQuality: AirQuality,
    @JsonName("is_sun") val isSun: String? = null
) {
    /** Read by the weather widgets under this name. */
    val temperature: Double get() = temp
}
