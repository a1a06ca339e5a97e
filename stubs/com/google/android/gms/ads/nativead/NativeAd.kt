// Stand-in for Google Mobile Ads (play-services-ads, not on Maven Central): a native ad (never delivered here).
package com.google.android.gms.ads.nativead

abstract class NativeAd {
    abstract fun destroy()

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}
