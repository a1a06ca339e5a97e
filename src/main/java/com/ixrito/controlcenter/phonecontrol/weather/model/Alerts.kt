package com.ixrito.controlcenter.phonecontrol.weather.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * alert defaults to null and holds untyped elements, so readers must null-check and cast.
 */
data class Alerts(
    @b_2("alert")
    val alert: List<Any>? = null
)
