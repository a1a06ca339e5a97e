package com.ixrito.controlcenter.phonecontrol.item.wallpaper

import com.google.gson.annotations.SerializedName as JsonName

/**
 * All fields are nullable and default to null, so absent JSON keys stay null.
 */
data class ItemWallpaper(
    @JsonName("id") val id: Int ?= null,
    @JsonName("img_thumb") val imgThumb: String ?= null,
    @JsonName("img_large") val imgLarge: String ?= null,
    @JsonName("premium") val premium: Int ?= null,
    @JsonName("category_id") val categoryId: String ?= null
)
