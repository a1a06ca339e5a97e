// Stand-in for Google Mobile Ads (play-services-ads, not on Maven Central): an ad error (code, message).
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String) {
    override fun toString() = "AdError(code=$code, message=$message)"
}
