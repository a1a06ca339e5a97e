// Stand-in for Unity LevelPlay mediation (ironSource, not on Maven Central): an interstitial; a load ends in a no-fill failure, so it is never ready and never shows.
package com.unity3d.mediation.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public final class LevelPlayInterstitialAd {
    private final String adUnitId;
    private LevelPlayInterstitialAdListener listener;

    public LevelPlayInterstitialAd(String adUnitId) { this.adUnitId = adUnitId; }

    public void setListener(LevelPlayInterstitialAdListener listener) { this.listener = listener; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdLoadFailed(new LevelPlayAdError(adUnitId, LevelPlayAdError.ERROR_CODE_NO_FILL, "No fill"));
        });
    }

    public boolean isAdReady() { return false; }

    public void showAd(Activity activity) {
        if (listener != null) listener.onAdDisplayFailed(new LevelPlayAdError(adUnitId, LevelPlayAdError.ERROR_CODE_NO_FILL, "No ad to show"), new LevelPlayAdInfo(adUnitId));
    }
}
