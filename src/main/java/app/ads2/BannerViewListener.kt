package app.ads2

import com.ixrito.controlcenter.phonecontrol.admob.admob.BannerManager
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener

class BannerViewListener(
    val manager: BannerManager,
) : LevelPlayBannerAdViewListener {

    /**
     * Same steps as the AdMob banner path, but the LevelPlay banner view is faded in.
     */
    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        // Remove the inflated view
        manager.inflatedView?.let { shimmer ->
            if (manager.indexOfChild(shimmer) != -1) manager.removeView(shimmer)
        }
        // Animate ad view in
        manager.levelPlayBannerView?.let { ad ->
            ad.alpha = 0f
            ad.animate().alpha(1f).setDuration(300).start()
        }
    }

    /**
     * The placeholder is removed only on a successful load, so it stays in place here.
     */
    override fun onAdLoadFailed(error: LevelPlayAdError) {
        // Nothing to do when the banner fails to load
    }
}
