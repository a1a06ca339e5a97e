/*
 * Weather display settings mapped by Gson: a Celsius flag plus integer codes for the pressure,
 * rain, visibility and wind units. The getters turn these into unit labels and converted values.
 * Input temperatures are treated as Celsius and wind speeds as km/h.
 */
package com.ixrito.controlcenter.phonecontrol.weather

import com.google.gson.annotations.SerializedName

data class ItemSettingWeather(
    @SerializedName("isC")
    var isC: Boolean = true,
    @SerializedName("pressure")
    var pressure: Int = 0,
    @SerializedName("rain")
    var rain: Int = 0,
    @SerializedName("visibility")
    var visibility: Int = 0,
    @SerializedName("wind")
    var wind: Int = 0
) {
    val temperatureUnit: String
        get() = if (isC) "°C" else "°F"

    val windUnit: String
        get() = when (wind) {
            0 -> "km/h"
            1 -> "m/s"
            else -> "mph"
        }

    val pressureUnit: String
        get() = when (pressure) {
            0 -> "hPa"
            1 -> "mmHg"
            2 -> "inHg"
            else -> "mbar"
        }

    val rainUnit: String
        get() = if (rain == 0) "mm" else "\""

    val visibilityUnit: String
        get() = if (visibility == 0) "km" else "mi"

    /**
     * formatTemperature truncates toward zero, while roundTemperature rounds and adds no degree
     * sign. For example, 21.6 °C in Fahrenheit is 70.88, which shows as "70°" here and "71" below.
     */
    fun formatTemperature(temp: Double): String {
        val tempC = if (isC) {
            temp
        } else {
            temp * 1.8 + 32
        }
        return "${tempC.toInt()}°"
    }

    fun roundTemperature(temp: Double): String {
        return (if (isC) {
            Math.round(temp).toString()
        } else {
            Math.round(temp * 1.8 + 32).toString()
        })
    }

    /**
     * For example, 36 km/h gives 36 for code 0, 10 for code 1, and 22 for code 2 (22.37
     * truncated).
     */
    fun convertWindSpeed(speed: Double): Int {
        return when (wind) {
            0 -> speed
            1 -> speed / 3.6
            else -> speed * 0.621371
        }.toInt()
    }
}
