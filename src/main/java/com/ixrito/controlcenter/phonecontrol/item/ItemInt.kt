package com.ixrito.controlcenter.phonecontrol.item

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The JSON keys "name" and "value" must match the serialized field names.
 */
data class ItemInt(
    @JsonName("name") val name: String,
    @JsonName("value") val value: Int
)
