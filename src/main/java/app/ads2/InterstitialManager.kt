package app.ads2

import android.app.Activity
import android.os.Handler
import app.callbacks.LevelPlayInterstitialListener
import app.callbacks.SplashStep
import app.consent.ConsentStatus
import app.dialog.LayoutDialog
import app.utils.AppUtils
import app.widget.AlphaSeekListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.ui.ActivitySplash
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd

/**
 * Manages loading interstitial ads, from AdMob or from ironSource LevelPlay as the ad config says.
 */
class InterstitialManager(
    activity: ActivitySplash,
    callback: SplashStep?,
) {
    @JvmField val activity: Activity = activity
    val callback: (() -> Any?)? = callback
    val consent = AlphaSeekListener.getInstance(activity)
    @JvmField val progressDialog = LayoutDialog(activity, R.style.dialog_style).apply { setCancelable(false) }
    @JvmField val handler = Handler(activity.mainLooper)
    val itemConfig = run {
        val adConfig = activity.run {
            AppUtils.preferences(this).loadItemAds().findSplashInterstitialConfig()
        }
        adConfig
    }

    @JvmField var interstitialAd: InterstitialAd? = null
    @JvmField var levelPlayAd: LevelPlayInterstitialAd? = null
    var loading = false
    var dismissCallback: (() -> Unit)? = null

    /**
     * Loads an interstitial ad.
     * Without AdMob the ad comes from ironSource LevelPlay, else from AdMob.
     * Calls callback right away when no load is started.
     */
    fun load() {
        val activity = this.activity
        val am = activity.run { AppUtils.preferences(this) }

        // LevelPlay path. A new ad is requested only when none is ready, no load is pending and
        // the app is not ad-free. In every other case callback runs at once.
        if (!am.loadItemAds().isAdmob) {
            // ironSource LevelPlay
            if (itemConfig.shouldDisplay() && !loading) {
                val current = levelPlayAd
                if ((current == null || !current.isAdReady) && !AppUtils.isAdFree(activity)) {
                    // Set before loadAd, so a second load() while this one is pending runs the
                    // callback instead of starting another request.
                    loading = true
                    val ad = LevelPlayInterstitialAd("YOUR_LEVELPLAY_AD_UNIT_ID")
                    this.levelPlayAd = ad
                    ad.setListener(LevelPlayInterstitialListener(23, this))
                    ad.loadAd()
                    return
                }
            }
            callback?.invoke()
            return
        }

        // AdMob path. Missing consent, a hidden config, a load in progress, an ad already held or
        // ad-free status each skip the request and run the callback immediately.
        if (!(consent.consentInfo as ConsentStatus).canShowAds() || !itemConfig.shouldDisplay() ||
            loading || interstitialAd != null || AppUtils.isAdFree(activity)
        ) {
            callback?.invoke()
            return
        }

        // InterstitialLoadCallback clears this on both success and failure.
        loading = true
        InterstitialAd.load(
            activity,
            "ca-app-pub-0000000000000000/0000000000",
            AdRequest.Builder().build(),
            InterstitialLoadCallback(this),
        )
    }

    /**
     * Notifies the show callback that the ad is dismissed.
     * @param showError true if the show failed (AdMob onAdFailedToShowFullScreenContent)
     */
    fun notifyDismissed(showError: Boolean) {
        // A normal dismissal and a show failure run the same dismissCallback.
        dismissCallback?.invoke()
    }
}
