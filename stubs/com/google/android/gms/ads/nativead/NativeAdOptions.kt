// Stand-in for Google Mobile Ads (play-services-ads, not on Maven Central): native ad options.
package com.google.android.gms.ads.nativead

class NativeAdOptions private constructor() {
    class Builder {
        fun build() = NativeAdOptions()
    }
}
