// Stand-in for Google Mobile Ads (play-services-ads, not on Maven Central): an ad request.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
