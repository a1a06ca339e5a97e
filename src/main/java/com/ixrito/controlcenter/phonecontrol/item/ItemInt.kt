/*
 * Gson-mapped pair of a JSON name string and integer value.
 */
package com.ixrito.controlcenter.phonecontrol.item

import com.google.gson.annotations.SerializedName

data class ItemInt(
    @SerializedName("name") val name: String,
    @SerializedName("value") val value: Int
)
