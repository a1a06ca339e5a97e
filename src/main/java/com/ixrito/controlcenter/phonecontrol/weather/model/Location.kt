package com.ixrito.controlcenter.phonecontrol.weather.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * name is the only mutable property. timeTxt holds the same localtime as text.
 */
data class Location(
    @JsonName("name") var name: String,
    @JsonName("region") val region: String,
    @JsonName("country") val country: String,
    @JsonName("lat") val lat: Double,
    @JsonName("lon") val lon: Double,
    @JsonName("tz_id") val tzId: String,
    @JsonName("localtime_epoch") val localtimeEpoch: Int,
    @JsonName("localtime") val timeTxt: String,
)
