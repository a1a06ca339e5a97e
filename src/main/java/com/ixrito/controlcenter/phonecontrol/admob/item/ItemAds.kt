/*
 * Gson model of the ad settings: an interstitial interval, a network flag, and per-placement
 * ItemConfig lists for banner, interstitial and native ads. Each lookup searches by name and
 * returns a default, disabled ItemConfig when nothing matches, so callers never get null.
 */
package com.ixrito.controlcenter.phonecontrol.admob.item

import com.google.gson.annotations.SerializedName

data class ItemAds (
    @SerializedName("intervalInterstitialAd") val intervalInterstitialAd: Int = 35,
    @SerializedName("admob") private val admob: Boolean = false,
    @SerializedName("banner") private val bannerConfig: ArrayList<ItemConfig> = ArrayList(),
    @SerializedName("interstitial") private val interstitialConfig: ArrayList<ItemConfig> = ArrayList(),
    @SerializedName("native") private val nativeConfig: ArrayList<ItemConfig> = ArrayList()
) {
    val isAdmob: Boolean get() = admob

    fun findBannerConfig(name: String?): ItemConfig {
        // If names repeat, the first match wins.
        return bannerConfig.find { it.name == name } ?: ItemConfig()
    }



    fun findSplashInterstitialConfig(): ItemConfig {
        return interstitialConfig.find { it.name == "splash" } ?: ItemConfig()
    }



    fun findNativeConfig(name: String?): ItemConfig {
        return nativeConfig.find { it.name == name } ?: ItemConfig()
    }
}
