/*
 * Holds a banner slot that, when loadBanner is called, picks AdMob or LevelPlay from the stored ad
 * settings and adds a banner for the given unit id. A fallback background is painted on every
 * call. The banner is added only when the consent status allows ads, the tag's banner config
 * passes its random display roll and the user is not ad-free. Both paths inflate the same banner
 * layout, add padding, add a transparent banner view and start a load with a listener built around
 * this manager.
 */
package com.ixrito.controlcenter.phonecontrol.admob.admob

import app.utils.AppUtils
import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ads2.AdListenerAdapter
import app.ads2.BannerViewListener
import app.consent.ConsentStatus
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.ixrito.controlcenter.phonecontrol.R
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import app.widget.AlphaSeekListener

class BannerManager(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    val remoteSettings = AlphaSeekListener.getInstance(context)
    var inflatedView: View? = null
    var adView: AdView? = null
    var levelPlayBannerView: LevelPlayBannerAdView? = null

    /**
     * bannerId is used only on the AdMob path and bannerLevelPlay only on the LevelPlay path; tag
     * selects the banner config by name.
     */
    fun loadBanner(activity: Activity, bannerId: String?, bannerLevelPlay: String?, tag: String?) {
        // Always show background
        setBackgroundResource(R.drawable.bg_banner_fallback)

        val itemAds = AppUtils.preferences(activity).loadItemAds()
        val itemConfig = itemAds.findBannerConfig(tag)
        // The stored flag selects the network; when it is false, the LevelPlay branch runs.
        if (itemAds.isAdmob) {
            // shouldDisplay rolls a new random number on each call, so the same tag can show on
            // one load and not on the next.
            if ((remoteSettings.consentInfo as ConsentStatus).canShowAds() && itemConfig.shouldDisplay() && !AppUtils.isAdFree(activity)) {
                inflatedView = LayoutInflater.from(context).inflate(R.layout.banner_layout, null)
                addView(inflatedView)
                setPadding(
                    0, AppUtils.dpToPx(activity, 3F), 0, AppUtils.dpToPx(activity, 2F),
                )
                adView = AdView(context).apply { adUnitId = bannerId }

                val displayMetrics = resources.displayMetrics
                // From API 30 on, the width comes from the activity window bounds, so a
                // split-screen window gives its own width; older versions use the display width.
                val screenWidthPixels = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val windowMetrics = activity.windowManager.currentWindowMetrics
                    windowMetrics.bounds.width()
                } else {
                    displayMetrics.widthPixels
                }
                val density = displayMetrics.density
                // Adaptive sizes take dp; for example, 1080 px at density 2.75 gives 392.
                val adWidth = (screenWidthPixels / density).toInt()
                val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
                adView?.setAdSize(adSize)

                adSize.getHeightInPixels(activity)
                adView?.let {
                    (it.parent as? FrameLayout)?.removeView(it)
                    this@BannerManager.addView(it)
                }

                // The banner is added fully transparent; this class never sets its alpha again.
                adView!!.alpha = 0F
                val adRequest = AdRequest.Builder().build()
                adView?.setAdListener(AdListenerAdapter(AdListenerAdapter.AD_LISTENER_BANNER, this))
                adView?.loadAd(adRequest)
            }
        } else {
            if ((remoteSettings.consentInfo as ConsentStatus).canShowAds() && itemConfig.shouldDisplay() && !AppUtils.isAdFree(activity)) {
                inflatedView = LayoutInflater.from(context).inflate(R.layout.banner_layout, null)
                addView(inflatedView)
                setPadding(
                    0, AppUtils.dpToPx(activity, 3F), 0, AppUtils.dpToPx(activity, 2F),
                )
                levelPlayBannerView = LevelPlayBannerAdView(context, bannerLevelPlay).apply { alpha = 0F }
                // Falls back to the fixed BANNER size when no adaptive size is returned.
                val levelPlayAdSize = LevelPlayAdSize.createAdaptiveAdSize(context) ?: LevelPlayAdSize.BANNER
                levelPlayBannerView?.setAdSize(levelPlayAdSize)
                levelPlayBannerView?.loadAd()
                levelPlayBannerView?.setBannerListener(BannerViewListener(this))

                this@BannerManager.addView(levelPlayBannerView!!)
            }
        }
    }
}
