/*
 * Gson-mapped record pairing an id with a list of paths, read from the JSON keys "id" and "path".
 */
package com.ixrito.controlcenter.phonecontrol.service.controlcenter.item

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class ItemIconWeather(
    @SerializedName("id") val id: String,
    @SerializedName("path") val paths: ArrayList<String>
)
