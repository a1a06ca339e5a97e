/*
 * Holds per-package ad switches and percentage chances, read from JSON through Gson SerializedName
 * keys. It turns them into yes/no answers for banner, interstitial and splash ads. Each
 * should-method needs both its boolean switch and a fresh random roll under its percentage, so two
 * calls on the same instance can answer differently. equals, hashCode and toString all cover the
 * eleven fields. The masked constructor fills omitted percentages with 50.
 */
package com.ixrito.controlcenter.phonecontrol.new_ads.item;

import com.google.gson.annotations.SerializedName;

import java.util.Random;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ItemEnable {
    @SerializedName("pkg")
    private final String pkg;
    @SerializedName("splash")
    private final boolean splash;
    @SerializedName("resume")
    private final boolean resume;
    @SerializedName("inter")
    private final boolean inter;
    @SerializedName("banner")
    private final boolean banner;
    @SerializedName("withDialog")
    private final boolean withDialog;
    @SerializedName("isLoadShow")
    private final boolean isLoadShow;
    /**
     * Percentage chance for interstitials, compared against nextInt(100). A value of 0 or less
     * never passes, and 100 or more always passes while inter is true.
     */
    @SerializedName("number")
    private final int number;
    /**
     * Percentage chance for banners, read by shouldShowBanner and therefore by the banner
     * container before it builds a view.
     */
    @SerializedName("numBanner")
    private final int numBanner;
    @SerializedName("numResume")
    private final int numResume;
    /**
     * Percentage chance for the splash ad, read by shouldShowSplash.
     */
    @SerializedName("numOpen")
    private final int numOpen;

    // Adds one field's hash to the running hash, then multiplies by the prime.
    private static int combine(int value, int hash, int prime) {
        return (hash + Integer.hashCode(value)) * prime;
    }

    public ItemEnable(String pkg, boolean splash, boolean resume, boolean inter, boolean banner, boolean withDialog, boolean isLoadShow, int number, int numBanner, int numResume, int numOpen) {
        Intrinsics.checkNotNullParameter(pkg, "pkg");
        this.pkg = pkg;
        this.splash = splash;
        this.resume = resume;
        this.inter = inter;
        this.banner = banner;
        this.withDialog = withDialog;
        this.isLoadShow = isLoadShow;
        this.number = number;
        this.numBanner = numBanner;
        this.numResume = numResume;
        this.numOpen = numOpen;
    }

    /**
     * nextInt(100) yields 0 to 99, so numBanner 30 passes on 30 of the 100 values. Because the
     * switch is tested first, no number is drawn when banner is false.
     */
    public final boolean shouldShowBanner() {
        Random rand = new Random();
        return this.banner && rand.nextInt(100) < this.numBanner;
    }

    /**
     * Uses the field named number as the interstitial percentage.
     */
    public final boolean shouldShowInterstitial() {
        Random rand = new Random();
        return this.inter && rand.nextInt(100) < this.number;
    }

    /**
     * Uses numOpen as the splash percentage; for example, numOpen 50 passes on about half of the
     * calls.
     */
    public final boolean shouldShowSplash() {
        Random rand = new Random();
        return this.splash && rand.nextInt(100) < this.numOpen;
    }

    public final String getPkg() {
        return this.pkg;
    }

    public final boolean getSplash() {
        return this.splash;
    }

    public final boolean getWithDialog() {
        return this.withDialog;
    }

    public final boolean getIsLoadShow() {
        return this.isLoadShow;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31. Booleans add 1 or 0, and
        // numOpen is added last with no final multiply. Any field added to equals must be added
        // here too.
        int result = this.pkg.hashCode() * 31;
        result = (result + (this.splash ? 1 : 0)) * 31;
        result = (result + (this.resume ? 1 : 0)) * 31;
        result = (result + (this.inter ? 1 : 0)) * 31;
        result = (result + (this.banner ? 1 : 0)) * 31;
        result = (result + (this.withDialog ? 1 : 0)) * 31;
        result = (result + (this.isLoadShow ? 1 : 0)) * 31;
        result = combine(this.number, result, 31);
        result = combine(this.numBanner, result, 31);
        result = combine(this.numResume, result, 31);
        return Integer.hashCode(this.numOpen) + result;
    }

    @Override
    public final String toString() {
        return "ItemEnable(pkg=" + this.pkg + ", splash=" + this.splash + ", resume=" + this.resume + ", inter=" + this.inter + ", banner=" + this.banner + ", withDialog=" + this.withDialog + ", isLoadShow=" + this.isLoadShow + ", number=" + this.number + ", numBanner=" + this.numBanner + ", numResume=" + this.numResume + ", numOpen=" + this.numOpen + ')';
    }

    public ItemEnable(String pkg, boolean splash, boolean resume, boolean inter, boolean banner, boolean withDialog, boolean isLoadShow, int number, int numBanner, int numResume, int numOpen, int mask, DefaultConstructorMarker marker) {
        // Bits 128, 256, 512 and 1024 replace number, numBanner, numResume and numOpen with 50.
        // Other bits have no effect here, and the marker is never read.
        this(pkg, splash, resume, inter, banner, withDialog, isLoadShow,
                (mask & 128) != 0 ? 50 : number,
                (mask & 256) != 0 ? 50 : numBanner,
                (mask & 512) != 0 ? 50 : numResume,
                (mask & 1024) != 0 ? 50 : numOpen);
    }

    @Override
    public final boolean equals(Object other) {
        // Compares the fields in declaration order and returns at the first difference. pkg uses
        // null-aware equality; the other fields use ==.
        if (this == other) {
            return true;
        } else if (!(other instanceof ItemEnable)) {
            return false;
        } else {
            ItemEnable enable = (ItemEnable)other;
            if (!Intrinsics.areEqual(this.pkg, enable.pkg)) {
                return false;
            } else if (this.splash != enable.splash) {
                return false;
            } else if (this.resume != enable.resume) {
                return false;
            } else if (this.inter != enable.inter) {
                return false;
            } else if (this.banner != enable.banner) {
                return false;
            } else if (this.withDialog != enable.withDialog) {
                return false;
            } else if (this.isLoadShow != enable.isLoadShow) {
                return false;
            } else if (this.number != enable.number) {
                return false;
            } else if (this.numBanner != enable.numBanner) {
                return false;
            } else {
                return this.numResume != enable.numResume ? false : this.numOpen == enable.numOpen;
            }
        }
    }
}
