/*
 * Gson-mapped value with four int edges and a rounded flag, read from the short JSON keys l, t, r,
 * b and ro. equals compares all five fields, and hashCode mixes them in the same left, top, right,
 * bottom and rounded order. The constructor with a mask and DefaultConstructorMarker follows
 * Kotlin's default-argument pattern. The no-arg constructor uses it with every field defaulted,
 * giving an all-zero, not-rounded instance.
 */
package com.ixrito.controlcenter.phonecontrol.item;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ItemJsonThunder {
    @SerializedName("b")
    private int bottom;
    @SerializedName("l")
    private int left;
    @SerializedName("r")
    private int right;

    @SerializedName("ro")
    private boolean rounded;

    @SerializedName("t")
    private int top;

    public final int getBottom() {
        return this.bottom;
    }

    public final int getLeft() {
        return this.left;
    }

    public final int getRight() {
        return this.right;
    }

    public final boolean isRounded() {
        return this.rounded;
    }

    public final int getTop() {
        return this.top;
    }

    /**
     * Example: left 1, top 2, right 3, bottom 4 and rounded true give 31, then 1023, then 31806,
     * then 986110, plus 1, which is 986111. Large values wrap silently in int arithmetic.
     */
    public int hashCode() {
        return (this.rounded ? 1 : 0) + combine(this.bottom, combine(this.right, combine(this.top, Integer.hashCode(this.left) * 31, 31), 31), 31);
    }

    // Adds one field's hash to the running hash, then multiplies by the prime.
    private static int combine(int value, int hash, int prime) {
        return (hash + Integer.hashCode(value)) * prime;
    }

    public ItemJsonThunder(int left, int top, int right, int bottom, boolean rounded) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.rounded = rounded;
    }

    // Bits in mask mark the arguments that fall back to their defaults
    public ItemJsonThunder(int left, int top, int right, int bottom, boolean rounded, int mask, DefaultConstructorMarker marker) {
        // Mask 5 sets bits 1 and 4, so left and right become 0 while top, bottom and rounded keep
        // the given values.
        this((mask & 1) != 0 ? 0 : left, (mask & 2) != 0 ? 0 : top, (mask & 4) != 0 ? 0 : right, (mask & 8) != 0 ? 0 : bottom, (mask & 16) != 0 ? false : rounded);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemJsonThunder)) {
            return false;
        }
        ItemJsonThunder itemJsonThunder = (ItemJsonThunder) obj;
        if (this.left != itemJsonThunder.left) {
            return false;
        }
        if (this.top != itemJsonThunder.top) {
            return false;
        }
        if (this.right != itemJsonThunder.right) {
            return false;
        }
        if (this.bottom != itemJsonThunder.bottom) {
            return false;
        }
        // The flag is compared last, after all four edges matched.
        return this.rounded == itemJsonThunder.rounded;
    }

    @Override
    public String toString() {
        // The labels reuse the JSON key names rather than the field names.
        return "ItemJsonThunder(l=" + this.left + ", t=" + this.top + ", r=" + this.right + ", b=" + this.bottom + ", ro=" + this.rounded + ")";
    }

    public ItemJsonThunder() {
        // Mask 31 sets all five bits, so every argument takes its default of 0 or false.
        this(0, 0, 0, 0, false, 31, null);
    }
}
