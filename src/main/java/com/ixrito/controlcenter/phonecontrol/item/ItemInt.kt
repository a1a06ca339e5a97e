package com.ixrito.controlcenter.phonecontrol.item

import json.JsonName

/**
 * The JSON keys "name" and "value" must match the serialized field names.
 */
data class ItemInt(
    @JsonName("name") val name: String,
    @JsonName("value") val value: Int
)
