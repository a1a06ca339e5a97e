package app.callbacks

import app.ads2.InterstitialManager
import app.utils.AppUtils
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

/**
 * LevelPlay interstitial events of the splash InterstitialManager (kind 23): the load result hands
 * on to the waiting step, the show time is stored, and a close or a failed show runs the dismiss
 * callback.
 */
class LevelPlayInterstitialListener(val kind: Int, val manager: InterstitialManager) : LevelPlayInterstitialAdListener {
    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        manager.loading = false
        manager.callback?.invoke()
    }

    override fun onAdLoadFailed(error: LevelPlayAdError) {
        manager.loading = false
        manager.callback?.invoke()
    }

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
        AppUtils.preferences(manager.activity).prefs.edit().putLong("time_show_inter", System.currentTimeMillis()).apply()
    }

    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
        manager.notifyDismissed(showError = true)
    }

    override fun onAdClosed(adInfo: LevelPlayAdInfo) {
        manager.notifyDismissed(showError = false)
    }
}
