// Stand-in for Google Mobile Ads (play-services-ads, not on Maven Central): a failed ad load. Every load in this build ends with NO_FILL.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

class LoadAdError(code: Int, message: String) : AdError(code, message) {
    companion object {
        const val ERROR_CODE_NO_FILL = 3

        /** Delivers a no-fill failure on the main thread, as the SDK answers a request that got no ad. */
        fun postNoFill(deliver: (LoadAdError) -> Unit) {
            Handler(Looper.getMainLooper()).post { deliver(LoadAdError(ERROR_CODE_NO_FILL, "No fill.")) }
        }
    }
}
