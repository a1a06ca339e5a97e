// Stand-in for Unity LevelPlay mediation (ironSource, not on Maven Central): the info of a loaded or shown ad.
package com.unity3d.mediation;

public final class LevelPlayAdInfo {
    private final String adUnitId;

    public LevelPlayAdInfo(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }
}
