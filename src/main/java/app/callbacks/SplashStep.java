/*
 * Runs the splash screen as chained steps, each a Function0 holding the activity and a step
 * number. Step 0 creates an InterstitialManager with step 1 as its callback, stores it in the
 * activity's presenter field and starts loading. Step 1 shows an interstitial when allowed and
 * ready, then moves to step 2. Step 2 opens the language screen and closes the splash. Step 1
 * reads presenter, so it depends on step 0 having run first.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import app.ads2.InterstitialManager;
import app.data.AdsPreferences;
import app.tasks.BackgroundTask;
import app.utils.AppUtils;
import com.ixrito.controlcenter.phonecontrol.ui.ActivitySplash;
import com.ixrito.controlcenter.phonecontrol.ui.LanguageActivity;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SplashStep implements Function0<Object> {
    public final int step;

    public SplashStep(ActivitySplash activitySplash, int step) {
        this.step = step;
        this.activity = activitySplash;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ActivitySplash activitySplash = this.activity;
        switch (this.step) {
            case 0: {
                int splashValue = ActivitySplash.defaultValue;
                InterstitialManager interstitialManager = new InterstitialManager(activitySplash, new SplashStep(activitySplash, 1));
                activitySplash.presenter = interstitialManager;
                interstitialManager.load();
                return unit;
            }
            case 1:
                // If presenter is null, step 1 does nothing and the splash never moves on.
                InterstitialManager interstitialManager2 = activitySplash.presenter;
                if (interstitialManager2 != null) {
                    SplashStep splashStep = new SplashStep(activitySplash, 2);
                    Activity activity = interstitialManager2.activity;
                    AdsPreferences adsPreferences = AppUtils.preferences(activity);
                    LevelPlayInterstitialAd levelPlayAd;
                    // Show a loaded ad once the minimum interval has passed, otherwise go on directly
                    if (Math.abs(System.currentTimeMillis() - adsPreferences.prefs.getLong("time_show_inter", 0L)) >= adsPreferences.loadItemAds().getIntervalInterstitialAd() * 1000 && !AppUtils.isAdFree(activity)) {
                        if (interstitialManager2.interstitialAd != null || ((levelPlayAd = interstitialManager2.levelPlayAd) != null && levelPlayAd.isAdReady())) {
                            interstitialManager2.progressDialog.show();
                            // The progress dialog stays up for one second before BackgroundTask 19
                            // runs with step 2 as its continuation. This branch returns without
                            // calling step 2 itself.
                            interstitialManager2.handler.postDelayed(new BackgroundTask(interstitialManager2, 19, splashStep), 1000L);
                            return unit;
                        }
                    }
                    splashStep.invoke();
                }
                return unit;
            default: {
                int splashValue = ActivitySplash.defaultValue;
                activitySplash.getClass();
                // Calling finish removes the splash from the back stack, so Back from the language
                // screen does not return to it.
                activitySplash.startActivity(new Intent(activitySplash, LanguageActivity.class));
                activitySplash.finish();
                return unit;
            }
        }
    }

    public final ActivitySplash activity;
}
