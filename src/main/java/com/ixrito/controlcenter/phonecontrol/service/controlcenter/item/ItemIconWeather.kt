package com.ixrito.controlcenter.phonecontrol.service.controlcenter.item

import java.util.ArrayList

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The JSON key "path" maps to paths, which holds a list.
 */
data class ItemIconWeather(
    @JsonName("id") val id: String,
    @JsonName("path") val paths: ArrayList<String>
)
