// Stand-in for Google Mobile Ads (play-services-ads, not on Maven Central): native ad loader; a load ends in a no-fill failure through the AdListener.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(private val listener: AdListener?) {
    fun loadAd(request: AdRequest) {
        LoadAdError.postNoFill { listener?.onAdFailedToLoad(it) }
    }

    class Builder(context: Context, adUnitId: String) {
        private var listener: AdListener? = null
        fun forNativeAd(onLoaded: NativeAd.OnNativeAdLoadedListener) = this
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun build() = AdLoader(listener)
    }
}
