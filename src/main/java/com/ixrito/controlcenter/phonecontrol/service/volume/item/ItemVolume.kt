/*
 * Describes one volume-panel style whose fields map to the JSON keys named in SerializedName:
 * colors, per-stream string lists, icon names and a name that buildPath puts in front of relative
 * paths.
 */
package com.ixrito.controlcenter.phonecontrol.service.volume.item

import android.graphics.Color
import com.google.gson.annotations.SerializedName

data class ItemVolume(
    @SerializedName("name") var name: String? = null,
    @SerializedName("style") val style: Int = 0,
    @SerializedName("radius") val radius: Float = 0.2f,
    @SerializedName("colorBg") val colorBg: Int = Color.parseColor("#99000000"),
    @SerializedName("colorVolume") val colorVolume: ArrayList<Int>? = null,
    @SerializedName("imageVolume") val imageVolume: String? = null,
    @SerializedName("padding") val padding: Float = 0f,

    @SerializedName("arrMusic") val arrMusic: ArrayList<String>? = null,
    @SerializedName("arrRing") val arrRing: ArrayList<String>? = null,
    @SerializedName("arrPhone") val arrPhone: ArrayList<String>? = null,
    @SerializedName("arrNotification") val arrNotification: ArrayList<String>? = null,
    @SerializedName("arrAlarm") val arrAlarm: ArrayList<String>? = null,

    @SerializedName("colorIcon") val colorIcon: Int = Color.WHITE,
    @SerializedName("imSilent") val imSilent: String? = null,
    @SerializedName("imVibrate") val imVibrate: String? = null,
    @SerializedName("imNormal") val imNormal: String? = null,
    @SerializedName("imMore") val imMore: String? = null,

    ) {
    /**
     * Joins name and path with a slash, and a null on either side appears as the text "null"; for
     * example, name "s1" and path "bg.png" give "s1/bg.png".
     */
    fun buildPath(path: String?): String {
        return "$name/$path"
    }

    /**
     * Falls back to Color.WHITE when colorVolume is null or empty, so callers never read from an
     * empty list.
     */
    fun getFirstColorVolume(): Int {
        if (colorVolume.isNullOrEmpty()) return Color.WHITE
        return colorVolume.first()
    }
}
