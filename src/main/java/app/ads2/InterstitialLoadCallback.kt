/*
 * Receives the AdMob interstitial load result and stores the ad, or null on failure. It clears the
 * manager's loading flag and then runs its callback, so the caller continues whether or not an ad
 * loaded.
 */
package app.ads2

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * AdMob interstitial ad load callback.
 */
class InterstitialLoadCallback(
    val manager: InterstitialManager,
) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        manager.interstitialAd = interstitialAd
        manager.loading = false
        manager.callback?.invoke()
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        manager.interstitialAd = null
        manager.loading = false
        manager.callback?.invoke()
    }
}
