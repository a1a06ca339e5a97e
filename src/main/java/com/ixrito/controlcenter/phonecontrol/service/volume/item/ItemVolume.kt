package com.ixrito.controlcenter.phonecontrol.service.volume.item

import android.graphics.Color
import com.google.gson.annotations.SerializedName as JsonName

/**
 * colorBg defaults to #99000000, which is black with alpha 0x99, about 60% opaque (153 of 255).
 */
data class ItemVolume(
    @JsonName("name") var name: String? = null,
    @JsonName("style") val style: Int = 0,
    @JsonName("radius") val radius: Float = 0.2f,
    @JsonName("colorBg") val colorBg: Int = Color.parseColor("#99000000"),
    @JsonName("colorVolume") val colorVolume: ArrayList<Int>? = null,
    @JsonName("imageVolume") val imageVolume: String? = null,
    @JsonName("padding") val padding: Float = 0f,

    @JsonName("arrMusic") val arrMusic: ArrayList<String>? = null,
    @JsonName("arrRing") val arrRing: ArrayList<String>? = null,
    @JsonName("arrPhone") val arrPhone: ArrayList<String>? = null,
    @JsonName("arrNotification") val arrNotification: ArrayList<String>? = null,
    @JsonName("arrAlarm") val arrAlarm: ArrayList<String>? = null,

    @JsonName("colorIcon") val colorIcon: Int = Color.WHITE,
    @JsonName("imSilent") val imSilent: String? = null,
    @JsonName("imVibrate") val imVibrate: String? = null,
    @JsonName("imNormal") val imNormal: String? = null,
    @JsonName("imMore") val imMore: String? = null,

    ) {
    /**
     * Joins name and path with a slash. A null name or path appears as the text "null", so name
     * "a" with a null path gives "a/null".
     */
    fun buildPath(path: String?): String {
        return "$name/$path"
    }

    /**
     * Falls back to white when colorVolume is null or empty.
     */
    fun getFirstColorVolume(): Int {
        if (colorVolume.isNullOrEmpty()) return Color.WHITE
        return colorVolume.first()
    }
}
