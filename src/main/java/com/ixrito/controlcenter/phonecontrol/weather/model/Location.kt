/*
 * Gson model of the location block in a weather response, with each field mapped by its
 * SerializedName key.
 */
package com.ixrito.controlcenter.phonecontrol.weather.model

import com.google.gson.annotations.SerializedName

/**
 * Only name is a var, so it can be reassigned after parsing.
 */
data class Location(
    @SerializedName("name") var name: String,
    @SerializedName("region") val region: String,
    @SerializedName("country") val country: String,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double,
    @SerializedName("tz_id") val tzId: String,
    @SerializedName("localtime_epoch") val localtimeEpoch: Int,
    @SerializedName("localtime") val timeTxt: String,
)
