package com.ixrito.controlcenter.phonecontrol.new_ads.item;

import com.google.gson.Gson;

import d4.JsonKey;

import java.lang.reflect.Type;

public class MyConfig {
    @JsonKey("intervalInterstitialAd")
    private  int intervalInterstitialAd = 30;
    @JsonKey("maxShowAds")
    private  int maxShowAds = 50;

    /**
     * A parse exception, or a null result such as from empty input, keeps the current values
     * (defaults 30 and 50). Otherwise both fields are overwritten together.
     */
    public final void loadFromJson(String json) {
        MyConfig config = null;
        try {
            Type type = new ConfigTypeToken().b;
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
