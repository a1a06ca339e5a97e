package com.ixrito.controlcenter.phonecontrol.item.wallpaper

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field has a default, so JSON missing a key still builds; arrWallpaper starts empty, never
 * null.
 */
data class ItemCategory(
    @JsonName("id") val id: Int ?= null,
    @JsonName("name") val name: String ?= null,
    @JsonName("image_url") val imageUrl: String ?= null,
    @JsonName("arrWallpaper") var arrWallpaper: ArrayList<ItemWallpaper> = arrayListOf()
)
