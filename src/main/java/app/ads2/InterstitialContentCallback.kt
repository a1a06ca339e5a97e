/*
 * Reacts to AdMob full-screen events for the manager's ad. Showing stores the current time in
 * preferences. Dismissal or a failed show clears the stored ad, so load() no longer skips
 * fetching, and then runs the manager's dismiss listener.
 */
package app.ads2

import app.utils.AppUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * AdMob full-screen content callback.
 */
class InterstitialContentCallback(
    val manager: InterstitialManager,
) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        AppUtils.preferences(manager.activity).run {
            prefs.edit().putLong("time_show_inter", System.currentTimeMillis()).apply()
        }
    }

    override fun onAdDismissedFullScreenContent() {
        manager.interstitialAd = null
        manager.notifyDismissed(showError = false)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        manager.interstitialAd = null
        manager.notifyDismissed(showError = true)
    }
}
