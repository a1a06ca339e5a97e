// Stand-in for Unity LevelPlay mediation (ironSource, not on Maven Central): a banner size in dp.
package com.unity3d.mediation;

import android.content.Context;

public final class LevelPlayAdSize {
    public static final LevelPlayAdSize BANNER = new LevelPlayAdSize(320, 50);
    private final int width;
    private final int height;

    private LevelPlayAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Adaptive size: the screen width in dp, the banner height for it. */
    public static LevelPlayAdSize createAdaptiveAdSize(Context context) {
        android.util.DisplayMetrics m = context.getResources().getDisplayMetrics();
        int widthDp = (int) (m.widthPixels / m.density);
        return new LevelPlayAdSize(widthDp, widthDp >= 728 ? 90 : 50);
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
