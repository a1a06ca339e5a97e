/*
 * Relays AdMob ad events to the object passed as target, choosing the behaviour by the kind code.
 * For a banner, a successful load removes the shimmer placeholder and fades the ad in. For a
 * native ad, a failed load marks ads disabled and rebinds, which hides the view.
 */
package app.ads2

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.ixrito.controlcenter.phonecontrol.admob.admob.BannerManager

class AdListenerAdapter(
    val kind: Int,
    val target: Any,
) : AdListener() {

    override fun onAdLoaded() {
        super.onAdLoaded()
        when (kind) {
            AD_LISTENER_BANNER -> {
                // When kind is the banner code, target must be a BannerManager or this cast
                // throws.
                val bm = target as BannerManager
                // Remove the inflated view
                bm.inflatedView?.let { shimmer ->
                    if (bm.indexOfChild(shimmer) != -1) bm.removeView(shimmer)
                }
                // Animate ad view in
                bm.adView?.let { ad ->
                    ad.alpha = 0f
                    // Alpha is reset to 0 first so the 300 ms animation always fades the ad from
                    // invisible to opaque.
                    ad.animate().alpha(1f).setDuration(300).start()
                }
            }
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        when (kind) {
            AD_LISTENER_NATIVE -> {
                val nm = target as NativeAdManager
                nm.adsDisabled = true
                nm.bindView(nm.view)
            }
            else -> {
                super.onAdFailedToLoad(error)
            }
        }
    }

    companion object {
        const val AD_LISTENER_BANNER = 0
        const val AD_LISTENER_NATIVE = 1
    }
}
