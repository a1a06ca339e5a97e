package com.ixrito.controlcenter.phonecontrol.service.volume.item

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Fields map to the JSON keys given in JsonName; premium defaults to 0.
 */
data class ItemOnline(
    @JsonName("name") val name: String,
    @JsonName("thumb") val thumb: String,
    @JsonName("data") val data: String,
    @JsonName("premium") val premium: Int = 0,
)
