/*
 * Gson target for a weather condition: display text, icon string and numeric code.
 */
package com.ixrito.controlcenter.phonecontrol.weather.model

import com.google.gson.annotations.SerializedName

data class Condition(
    @SerializedName("text") val text: String,
    @SerializedName("icon") val icon: String,
    @SerializedName("code") val code: Int
)
