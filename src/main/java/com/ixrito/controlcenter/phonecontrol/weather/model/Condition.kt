package com.ixrito.controlcenter.phonecontrol.weather.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Shared by Current and Day; code is an Int, icon a String.
 */
data class Condition(
    @b_2("text") val text: String,
    @b_2("icon") val icon: String,
    @b_2("code") val code: Int
)
