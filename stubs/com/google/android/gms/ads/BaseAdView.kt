// Stand-in for Google Mobile Ads (play-services-ads, not on Maven Central): a banner view; it stays empty (loads end in no fill).
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

open class BaseAdView(context: Context) : FrameLayout(context) {
    var adUnitId: String? = null
    private var adSize: AdSize? = null
    private var adListener: AdListener? = null

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun setAdListener(listener: AdListener) {
        adListener = listener
    }

    fun loadAd(request: AdRequest) {
        LoadAdError.postNoFill { adListener?.onAdFailedToLoad(it) }
    }

    fun pause() {}
    fun resume() {}
    fun destroy() {
        adListener = null
    }
}
