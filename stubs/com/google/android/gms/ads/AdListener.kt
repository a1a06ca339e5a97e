// Stand-in for Google Mobile Ads (play-services-ads, not on Maven Central): ad lifecycle listener.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}
