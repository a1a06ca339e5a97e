/*
 * Shows the volume settings screen with a banner ad and ties the banner views to the activity
 * lifecycle. onCreate checks the required child views, wraps them in an ActivityBinding, sets up
 * the top bar, shows a ThemeFragment and starts loading the banner. The lifecycle overrides read
 * the BannerManager from binding, so they depend on onCreate having assigned it.
 */
package com.ixrito.controlcenter.phonecontrol.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.ActivityBinding
import app.ui.controls.ThemeFragment
import util.ViewFinder
import com.ixrito.controlcenter.phonecontrol.BaseActivitySetting
import com.ixrito.controlcenter.phonecontrol.admob.admob.BannerManager
import com.ixrito.controlcenter.phonecontrol.custom.MyText
import com.unity3d.mediation.banner.LevelPlayBannerAdView

class VolumeActivity : BaseActivitySetting() {
    lateinit var binding: ActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view: View = layoutInflater.inflate(2131558441, null, false)

        // Fails the same way as generated view binding code when a required child view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val frameLayout = ViewFinder.findChildViewById(view, 2131362018) as FrameLayout? ?: missingView(2131362018)
        val backButton = ViewFinder.findChildViewById(view, 2131362058) as ImageView? ?: missingView(2131362058)
        val imPremium = ViewFinder.findChildViewById(view, 2131362077) as ImageView? ?: missingView(2131362077)
        val lTop = ViewFinder.findChildViewById(view, 2131362111) as ConstraintLayout? ?: missingView(2131362111)
        // Result discarded; the lookup still fails if this MyText is missing or has another type.
        ViewFinder.findChildViewById(view, 2131362452) as MyText? ?: missingView(2131362452)
        val bannerManager =
            ViewFinder.findChildViewById(view, 2131362538) as BannerManager? ?: missingView(2131362538)

        val root = view as ConstraintLayout
        binding = ActivityBinding(root, frameLayout, backButton, imPremium, lTop, bannerManager, 4)
        setContentView(root)



        // The binding's generic slots are cast back to concrete types here, and a slot holding a
        // different type throws ClassCastException.
        setupViews(
            binding.rootView as ConstraintLayout,
            binding.fourthView as ConstraintLayout,
            binding.thirdView as ImageView,
            binding.secondView as ImageView
        )

        // A new ThemeFragment is shown on every onCreate, including recreation from a saved state.
        showFragment(ThemeFragment(), false, false)

        (binding.fifthView as BannerManager).loadBanner(
            this,
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            "YOUR_LEVELPLAY_AD_UNIT_ID",
            "volume"
        )

    }
    /**
     * Either banner view may be null, so each is checked before destroy, and both are released
     * before super.onDestroy.
     */
    override fun onDestroy() {
        val bannerManager = binding.fifthView as BannerManager
        val adView = bannerManager.adView
        adView?.destroy()
        val levelPlayBanner: LevelPlayBannerAdView? = bannerManager.levelPlayBannerView
        levelPlayBanner?.destroy()
        super.onDestroy()
    }

    /**
     * Both banners are paused before super.onPause, so no refresh runs once the activity is
     * paused.
     */
    override fun onPause() {
        val bannerManager = binding.fifthView as BannerManager
        val adView = bannerManager.adView
        adView?.pause()
        val levelPlayBanner: LevelPlayBannerAdView? = bannerManager.levelPlayBannerView
        levelPlayBanner?.pauseAutoRefresh()
        super.onPause()
    }

    /**
     * Banners resume only after super.onResume, which mirrors the order used for pausing.
     */
    override fun onResume() {
        super.onResume()
        val bannerManager = binding.fifthView as BannerManager
        val adView = bannerManager.adView
        adView?.resume()
        val levelPlayBanner: LevelPlayBannerAdView? = bannerManager.levelPlayBannerView
        levelPlayBanner?.resumeAutoRefresh()
    }


}
