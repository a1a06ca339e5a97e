/*
 * Gson-mapped wallpaper entry with thumbnail and large image URLs; every field is nullable, so
 * absent JSON keys leave null.
 */
package com.ixrito.controlcenter.phonecontrol.item.wallpaper

import com.google.gson.annotations.SerializedName

data class ItemWallpaper(
    @SerializedName("id") val id: Int ?= null,
    @SerializedName("img_thumb") val imgThumb: String ?= null,
    @SerializedName("img_large") val imgLarge: String ?= null,
    @SerializedName("premium") val premium: Int ?= null,
    @SerializedName("category_id") val categoryId: String ?= null
)
