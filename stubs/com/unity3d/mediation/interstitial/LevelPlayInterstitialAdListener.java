// Stand-in for Unity LevelPlay mediation (ironSource, not on Maven Central): interstitial events.
package com.unity3d.mediation.interstitial;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public interface LevelPlayInterstitialAdListener {
    void onAdLoaded(LevelPlayAdInfo adInfo);

    void onAdLoadFailed(LevelPlayAdError error);

    default void onAdDisplayed(LevelPlayAdInfo adInfo) {}

    default void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo adInfo) {}

    default void onAdClosed(LevelPlayAdInfo adInfo) {}
}
