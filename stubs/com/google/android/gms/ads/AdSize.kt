// Stand-in for Google Mobile Ads (play-services-ads, not on Maven Central): a banner size in dp.
package com.google.android.gms.ads

import android.content.Context

class AdSize(val width: Int, val height: Int) {
    fun getHeightInPixels(context: Context): Int = (height * context.resources.displayMetrics.density).toInt()

    companion object {
        /** Anchored adaptive banner: the SDK's height rule (width/320*50 dp, 50..90 dp). */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize =
            AdSize(width, (width * 50 / 320).coerceIn(50, 90))
    }
}
