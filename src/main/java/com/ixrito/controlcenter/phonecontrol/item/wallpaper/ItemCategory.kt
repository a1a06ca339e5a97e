/*
 * Gson-mapped wallpaper category; id, name and image URL may be absent, and the wallpaper list
 * defaults to empty.
 */
package com.ixrito.controlcenter.phonecontrol.item.wallpaper

import com.google.gson.annotations.SerializedName

data class ItemCategory(
    @SerializedName("id") val id: Int ?= null,
    @SerializedName("name") val name: String ?= null,
    @SerializedName("image_url") val imageUrl: String ?= null,
    @SerializedName("arrWallpaper") var arrWallpaper: ArrayList<ItemWallpaper> = arrayListOf()
)
