/*
 * Hosts one adaptive banner inside a FrameLayout. loadBanner passes three gates in order: the
 * remote config allows ads, the item-enable banner check says yes, and the user is not ad-free.
 * Only then does it replace any previous AdView, size the new one from the activity's window
 * width, and put it into this container with the given top and bottom padding. After that it
 * starts a request. The adManager taken in the constructor supplies the config, and adView is the
 * only view state kept between calls.
 */
package com.ixrito.controlcenter.phonecontrol.new_ads.ads;

import D.AdRequestBuilder;

import G2.RemoteConfig;

import J2.ScreenUtil;

import Q1.AdRequest;
import Q1.AdSize;
import Q1.AdView;
import Q1.BaseAdView;

import W3.AdManager;

import a2.Defaults;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowMetrics;
import android.widget.FrameLayout;

import E2.AdConfig;

import v5.Intrinsics;

public final class BannerManager extends FrameLayout {
    public static final int DEFAULT_VALUE = 0;
    /**
     * The banner currently attached. It is null until the first full pass of loadBanner, and each
     * later full pass destroys it and replaces it.
     */
    public AdView adView;
    public final AdManager adManager;

    public BannerManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        adManager = AdManager.getInstance(context);
    }

    /**
     * Does nothing when any gate fails, so a banner that is already shown stays in place. Every
     * pass that gets through the gates builds a fresh AdView, so calling this again reloads the
     * banner from scratch.
     */
    public final void loadBanner(Activity activity, int paddingTop, int paddingBottom) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (((RemoteConfig) adManager.config).allowsAds()) {
            if (ScreenUtil.getAdsConfig(activity).getItemEnable().shouldShowBanner() && !ScreenUtil.isAdFree(activity)) {
                // Destroys the old view before the field is overwritten; removeAllViews further
                // down then detaches it from this container.
                if (adView != null) {
                    adView.destroy();
                }
                adView = new AdView(getContext());
                AdView adView1 = this.adView;
                if (adView1 != null) {
                    adView1.setAdUnitId("kiafAXU");
                }

                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int adWidthPixels;
                // API 30 and up read the activity's current window bounds, which follow
                // multi-window sizing. Older versions fall back to the full display width in
                // pixels.
                if (Build.VERSION.SDK_INT >= 30) {
                    WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
                    Intrinsics.checkNotNullExpressionValue(windowMetrics, "getCurrentWindowMetrics(...)");
                    adWidthPixels = windowMetrics.getBounds().width();
                } else {
                    adWidthPixels = displayMetrics.widthPixels;
                }

                float adWidth = (float) adWidthPixels;
                float density = displayMetrics.density;
                // The cast to int truncates the dp width. For example, 1080 px at density 2.75
                // gives 392.7, which becomes 392.
                int adWidthDp = (int) (adWidth / density);

                AdSize defaultSize = AdSize.i;
                AdConfig adConfig = Defaults.adConfig;
                Context applicationContext = activity.getApplicationContext();
                Context outerContext = applicationContext != null ? applicationContext : activity;
                Resources resources = outerContext.getResources();
                // -1 marks that the screen height could not be read, and that case selects the
                // fallback size below.
                int screenHeightDp = -1;
                if (resources != null) {
                    DisplayMetrics displayMetrics2 = resources.getDisplayMetrics();
                    if (displayMetrics2 != null && resources.getConfiguration() != null) {
                        screenHeightDp = Math.round(displayMetrics2.heightPixels / displayMetrics2.density);
                    }
                }

                // Adaptive banner height: scaled by width, capped at 15% of the screen height (max 90dp), at least 50dp
                AdSize adSize;
                if (screenHeightDp == -1) {
                    adSize = AdSize.k;
                } else {
                    // Example: on a screen 800 dp tall, 15% is 120, so the cap is 90. A width of
                    // 392 dp falls in the last band: 392/320*50 = 61.25, rounded to 61. That stays
                    // between 50 and 90, so the size is 392x61. On a screen only 300 dp tall the
                    // cap would be 45, and the 50 dp floor then wins.
                    int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15f));
                    int adHeight;
                    float ratio;
                    // Width bands: above 655 dp scales a 728x90 shape; 633 to 655 uses a fixed 81;
                    // 527 to 632 scales 468x60; 433 to 526 uses a fixed 68; anything smaller
                    // scales 320x50.
                    if (adWidthDp > 655) {
                        ratio = adWidthDp / (float) 728;
                        adHeight = Math.round(ratio * (float) 90);
                    } else if (adWidthDp > 632) {
                        adHeight = 81;
                    } else if (adWidthDp > 526) {
                        ratio = adWidthDp / (float) 468;
                        adHeight = Math.round(ratio * (float) 60);
                    } else if (adWidthDp > 432) {
                        adHeight = 68;
                    } else {
                        ratio = adWidthDp / (float) 320;
                        adHeight = Math.round(ratio * (float) 50);
                    }

                    adSize = new AdSize(adWidthDp, Math.max(Math.min(adHeight, maxHeight), 50));
                }

                adSize.d = true;
                BaseAdView adView2 = this.adView;
                if (adView2 != null) {
                    adView2.setAdSize(adSize);
                }

                // Clearing the children first leaves the new banner as the only child, and the
                // padding applies around it.
                this.removeAllViews();
                this.setPadding(0, paddingTop, 0, paddingBottom);
                adSize.a(activity);
                AdView adView3 = this.adView;
                Intrinsics.checkNotNull(adView3);
                addView(adView3);
                // The request is built only after the view is in the hierarchy, so loading starts
                // on an attached view.
                final AdRequest adRequest = new AdRequest(new AdRequestBuilder(23));
                BaseAdView adView4 = this.adView;
                if (adView4 != null) {
                    adView4.loadAd(adRequest);
                }

            }
        }
    }
}
