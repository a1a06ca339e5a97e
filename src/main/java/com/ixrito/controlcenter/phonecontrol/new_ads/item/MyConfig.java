/*
 * Keeps the interstitial interval and the maximum ad count, starting at 30 and 50, and lets
 * loadFromJson overwrite both from a JSON string.
 */
package com.ixrito.controlcenter.phonecontrol.new_ads.item;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class MyConfig {
    @SerializedName("intervalInterstitialAd")
    private  int intervalInterstitialAd = 30;
    @SerializedName("maxShowAds")
    private  int maxShowAds = 50;

    /**
     * Parses into a separate instance first. A parse exception or a null result leaves the current
     * values untouched. Keys missing from the JSON come back as the parsed instance's initial 30
     * and 50, not as the values held before the call.
     */
    public final void loadFromJson(String json) {
        MyConfig config = null;
        try {
            Type type = new TypeToken<MyConfig>() { }.getType();
            config = new Gson().fromJson(json, type);
        } catch (Exception e) {
            // ignore
        }
        if (config == null) {
            return;
        }
        intervalInterstitialAd = config.intervalInterstitialAd;
        maxShowAds = config.maxShowAds;
    }

    public final int getIntervalInterstitialAd() {
        return intervalInterstitialAd;
    }

    public final int getMaxShowAds() {
        return maxShowAds;
    }
}
