/*
 * Pairs a forecast date with its day summary, astronomy strings and hourly list, and turns the
 * sunrise and sunset strings into epoch seconds on demand. Each getter caches its parsed value in
 * a mutable field, so the first read parses the string and later reads reuse the stored result.
 */
package com.ixrito.controlcenter.phonecontrol.weather.model

import com.google.gson.annotations.SerializedName
import java.util.Calendar

data class ForecastDay(
    @SerializedName("date_epoch") val time: Int,
    @SerializedName("day") val day: Day,
    @SerializedName("astro") val astro: Astro,
    @SerializedName("hour") val hour: List<Hour>,
    @SerializedName("sunrise") var sunr: Int = 0,
    @SerializedName("sunset") var suns: Int = 0,
    @SerializedName("moonrise") var moonr: Int = 0,
    @SerializedName("moonset") var moons: Int = 0
) {
    val sunriseTime: Int
        get() {
            if (sunr == 0) sunr = parseClockTime(astro.sunrise)
            return sunr
        }

    val sunsetTime: Int
        get() {
            if (suns == 0) suns = parseClockTime(astro.sunset)
            return suns
        }

    // Turns an "hh:mm AM/PM" clock time into epoch seconds on this forecast's date
    fun parseClockTime(time: String): Int {
        val cal = Calendar.getInstance()
        cal.timeInMillis = this.time * 1000L
        try {
            val h = time.substring(0, 2).toInt() % 12
            val m = time.substring(3, 5).toInt()
            val ampm = time.substring(6)
            // Any suffix other than an exact "AM" counts as PM; "07:45 PM" gives h 7 and hour 19,
            // while "12 AM" gives hour 0.
            cal.set(Calendar.HOUR_OF_DAY, if (ampm.equals("AM", ignoreCase = false)) h else h + 12)
            cal.set(Calendar.MINUTE, m)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MILLISECOND, 0)
        } catch (ignored: Exception) {}
        return (cal.timeInMillis / 1000).toInt()
    }
}
