/*
 * Gson target for an alerts object whose alert list is untyped and defaults to null.
 */
package com.ixrito.controlcenter.phonecontrol.weather.model

import com.google.gson.annotations.SerializedName

data class Alerts(
    @SerializedName("alert")
    val alert: List<Any>? = null
)
