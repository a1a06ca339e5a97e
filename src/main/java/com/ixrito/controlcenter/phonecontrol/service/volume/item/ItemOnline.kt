package com.ixrito.controlcenter.phonecontrol.service.volume.item

import com.google.gson.annotations.SerializedName

/**
 * Fields map to the JSON keys given in SerializedName; premium defaults to 0.
 */
data class ItemOnline(
    @SerializedName("name") val name: String,
    @SerializedName("thumb") val thumb: String,
    @SerializedName("data") val data: String,
    @SerializedName("premium") val premium: Int = 0,
)
