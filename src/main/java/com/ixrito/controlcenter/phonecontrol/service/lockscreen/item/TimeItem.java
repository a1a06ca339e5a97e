/*
 * Holds the clock styling for the lock screen: a color, a date style number, and font paths for
 * the time and the date. loadTypeface turns fontTime into a Typeface and falls back to a bundled
 * asset font when no font is set or loading fails. equals, hashCode and toString cover all four
 * fields.
 */
package com.ixrito.controlcenter.phonecontrol.service.lockscreen.item;

import C5.Text;

import J2.FontPaths;

import android.content.Context;
import android.graphics.Typeface;

import d4.JsonKey;

import l0.HashUtil;

import v5.DefaultConstructorMarker;
import v5.Intrinsics;

public final class TimeItem {
    @JsonKey("color")
    private int color;
    @JsonKey("styleDate")
    private int styleDate;
    @JsonKey("fontTime")
    private String fontTime;
    @JsonKey("fontDate")
    private String fontDate;

    /**
     * Mask 15 sets bits 1, 2, 4 and 8, so all four arguments take defaults: color -1, styleDate 0,
     * and both fonts null.
     */
    public TimeItem() {
        this(0, 0, null, null, 15, null);
    }

    public final int getColor() {
        return this.color;
    }

    public final int getStyleDate() {
        return this.styleDate;
    }

    /**
     * fontTime picks the source: null means the bundled font, a path starting with the font
     * directory loads from file, and anything else is treated as a name under the assets fonts
     * folder. fontDate plays no part here.
     */
    public final Typeface loadTypeface(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (this.fontTime == null) {
            Typeface createFromAsset = Typeface.createFromAsset(context.getAssets(), "fonts/SF-Pro-Display-Regular.otf");
            Intrinsics.checkNotNullExpressionValue(createFromAsset, "createFromAsset(...)");
            return createFromAsset;
        } else {

            Typeface typeface;
            try {
                // Fonts stored in the font directory load from file, others from assets
                String fontDir = FontPaths.getFontDir(context);
                String currentFontPath = this.fontTime;
                if (Text.startsWith(currentFontPath, fontDir, false)) {
                    typeface = Typeface.createFromFile(this.fontTime);
                } else {
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + this.fontTime);
                }
                Intrinsics.checkNotNull(typeface);
            } catch (Exception e) {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SF-Pro-Display-Regular.otf");
                Intrinsics.checkNotNull(typeface);
            }

            return typeface;
        }
    }

    @Override
    public final int hashCode() {
        // Null fonts hash as 0, and fontDate is added last without a final multiply, the same
        // pattern as the other items.
        int result = Integer.hashCode(this.color) * 31;
        result = HashUtil.combine(this.styleDate, result, 31);
        result = (result + (this.fontTime == null ? 0 : this.fontTime.hashCode())) * 31;
        return result + (this.fontDate != null ? this.fontDate.hashCode() : 0);
    }

    public TimeItem(int color, int styleDate, String fontTime, String fontDate) {
        this.color = color;
        this.styleDate = styleDate;
        this.fontTime = fontTime;
        this.fontDate = fontDate;
    }

    public TimeItem(int color, int styleDate, String fontTime, String fontDate, int mask, DefaultConstructorMarker marker) {
        // Bit 1 resets color to -1 rather than 0; bits 2, 4 and 8 reset the other fields to 0 or
        // null. The marker is never read.
        this((mask & 1) != 0 ? -1 : color,
                (mask & 2) != 0 ? 0 : styleDate,
                (mask & 4) != 0 ? null : fontTime,
                (mask & 8) != 0 ? null : fontDate);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TimeItem)) {
            return false;
        } else {
            TimeItem item = (TimeItem)other;
            if (this.color != item.color) {
                return false;
            } else if (this.styleDate != item.styleDate) {
                return false;
            } else if (!Intrinsics.areEqual(this.fontTime, item.fontTime)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.fontDate, item.fontDate);
            }
        }
    }

    @Override
    public final String toString() {
        return "TimeItem(color=" + this.color + ", styleDate=" + this.styleDate + ", fontTime=" + this.fontTime + ", fontDate=" + this.fontDate + ')';
    }
}
