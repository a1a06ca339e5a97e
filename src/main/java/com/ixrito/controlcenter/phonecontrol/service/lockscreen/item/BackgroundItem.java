/*
 * Describes a lock-screen background: its type, orientation, color and image lists, emoji
 * settings, shader mode, and a transform made of position, rotation and scale, each stored under
 * an annotated JSON key. Only type is final. The transform changes either through the setters or
 * through fitCenter, which computes a cover-style scale and centering offsets. equals, hashCode
 * and toString span all twelve fields. Floats are compared with Float.compare, which tells 0.0
 * from -0.0 and treats NaN as equal to itself.
 */
package com.ixrito.controlcenter.phonecontrol.service.lockscreen.item;

import d4.JsonKey;

import java.util.ArrayList;

import l0.HashUtil;

import v5.DefaultConstructorMarker;
import v5.Intrinsics;

public final class BackgroundItem {
    @JsonKey("type")
    private final int type;
    @JsonKey("ori")
    private int ori;
    @JsonKey("arrColor")
    private ArrayList<Integer> arrColor;
    @JsonKey("typeEmoji")
    private int typeEmoji;
    @JsonKey("textEmoji")
    private String textEmoji;
    @JsonKey("arrImage")
    private ArrayList<String> arrImage;
    @JsonKey("modeShader")
    private int modeShader;
    @JsonKey("isShowObject")
    private boolean isShowObject;
    @JsonKey("locX")
    private float locX;
    @JsonKey("locY")
    private float locY;
    @JsonKey("rotate")
    private float rotate;
    @JsonKey("scale")
    private float scale;

    /**
     * Mask 4095 has all twelve bits from 1 to 2048 set, so every argument takes its default:
     * zeros, null lists and text, and false.
     */
    public BackgroundItem() {
        this(0, 0, null, 0, null, null, 0, false, 0.0F, 0.0F, 0.0F, 0.0F, 4095, null);
    }

    /**
     * Returns the stored list itself, or null when none was given, so edits through it change this
     * item and its hash.
     */
    public final ArrayList getArrColor() {
        return this.arrColor;
    }

    public final ArrayList getArrImage() {
        return this.arrImage;
    }

    public final float getLocX() {
        return this.locX;
    }

    public final float getLocY() {
        return this.locY;
    }

    public final int getModeShader() {
        return this.modeShader;
    }

    public final int getOri() {
        return this.ori;
    }

    public final float getScale() {
        return this.scale;
    }

    public final String getTextEmoji() {
        return this.textEmoji;
    }

    @Override
    public final int hashCode() {
        // Mixes the fields in declaration order with 31; null lists and null text count as 0. The
        // lists are hashed by content, so changing a list after the item is placed in a hash set
        // leaves it under a stale hash.
        int result = Integer.hashCode(this.type) * 31;
        result = HashUtil.combine(this.ori, result, 31);
        result = (result + (this.arrColor == null ? 0 : this.arrColor.hashCode())) * 31;
        result = HashUtil.combine(this.typeEmoji, result, 31);
        result = (result + (this.textEmoji == null ? 0 : this.textEmoji.hashCode())) * 31;
        result = (result + (this.arrImage != null ? this.arrImage.hashCode() : 0)) * 31;
        result = HashUtil.combine(this.modeShader, result, 31);
        result = (result + (this.isShowObject ? 1 : 0)) * 31;
        result = (Float.hashCode(this.locX) + result) * 31;
        result = (Float.hashCode(this.locY) + result) * 31;
        result = (Float.hashCode(this.rotate) + result) * 31;
        return Float.hashCode(this.scale) + result;
    }

    public final int getType() {
        return this.type;
    }

    public final int getTypeEmoji() {
        return this.typeEmoji;
    }

    // Scales the image to cover the view and centers it
    public final void fitCenter(int viewW, int viewH, int imgW, int imgH) {
        // Takes the larger of the two ratios so the image fills both dimensions, and splits the
        // overflow evenly as negative offsets. Example: a 1080x1920 view and a 1000x1000 image
        // give ratios 1.08 and 1.92, so scale is 1.92, locX is (1080-1920)/2 = -420 and locY is 0.
        // A zero image dimension gives an infinite scale and non-finite offsets.
        this.scale = (float)Math.max((double)((float)viewW / (float)imgW), (double)((float)viewH / (float)imgH));
        this.locX = ((float)viewW - (float)imgW * this.scale) / (float)2;
        this.locY = ((float)viewH - (float)imgH * this.scale) / (float)2;
    }

    public final boolean getIsShowObject() {
        return this.isShowObject;
    }

    public final void setLocX(float locX) {
        this.locX = locX;
    }

    public final void setLocY(float locY) {
        this.locY = locY;
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    public final void setIsShowObject(boolean isShowObject) {
        this.isShowObject = isShowObject;
    }

    /**
     * Stores the list and string references as given, without null checks, so the caller and this
     * item share the same lists.
     */
    public BackgroundItem(int type, int ori, ArrayList<Integer> arrColor, int typeEmoji, String textEmoji, ArrayList<String> arrImage, int modeShader, boolean isShowObject, float locX, float locY, float rotate, float scale) {
        this.type = type;
        this.ori = ori;
        this.arrColor = arrColor;
        this.typeEmoji = typeEmoji;
        this.textEmoji = textEmoji;
        this.arrImage = arrImage;
        this.modeShader = modeShader;
        this.isShowObject = isShowObject;
        this.locX = locX;
        this.locY = locY;
        this.rotate = rotate;
        this.scale = scale;
    }

    public BackgroundItem(int type, int ori, ArrayList arrColor, int typeEmoji, String textEmoji, ArrayList arrImage, int modeShader, boolean isShowObject, float locX, float locY, float rotate, float scale, int mask, DefaultConstructorMarker marker) {
        // Each bit from 1 to 2048 resets the matching argument, in declaration order, to 0, 0.0F,
        // false or null. The marker is never read.
        this((mask & 1) != 0 ? 0 : type,
                (mask & 2) != 0 ? 0 : ori,
                (mask & 4) != 0 ? null : arrColor,
                (mask & 8) != 0 ? 0 : typeEmoji,
                (mask & 16) != 0 ? null : textEmoji,
                (mask & 32) != 0 ? null : arrImage,
                (mask & 64) != 0 ? 0 : modeShader,
                (mask & 128) != 0 ? false : isShowObject,
                (mask & 256) != 0 ? 0.0F : locX,
                (mask & 512) != 0 ? 0.0F : locY,
                (mask & 1024) != 0 ? 0.0F : rotate,
                (mask & 2048) != 0 ? 0.0F : scale);
    }

    @Override
    public final boolean equals(Object other) {
        // Checks the fields in declaration order and stops at the first mismatch. The lists and
        // the emoji text use null-aware equality, which for ArrayList compares elements in order.
        if (this == other) {
            return true;
        } else if (!(other instanceof BackgroundItem)) {
            return false;
        } else {
            BackgroundItem item = (BackgroundItem)other;
            if (this.type != item.type) {
                return false;
            } else if (this.ori != item.ori) {
                return false;
            } else if (!Intrinsics.areEqual(this.arrColor, item.arrColor)) {
                return false;
            } else if (this.typeEmoji != item.typeEmoji) {
                return false;
            } else if (!Intrinsics.areEqual(this.textEmoji, item.textEmoji)) {
                return false;
            } else if (!Intrinsics.areEqual(this.arrImage, item.arrImage)) {
                return false;
            } else if (this.modeShader != item.modeShader) {
                return false;
            } else if (this.isShowObject != item.isShowObject) {
                return false;
            } else if (Float.compare(this.locX, item.locX) != 0) {
                return false;
            } else if (Float.compare(this.locY, item.locY) != 0) {
                return false;
            } else {
                return Float.compare(this.rotate, item.rotate) != 0 ? false : Float.compare(this.scale, item.scale) == 0;
            }
        }
    }

    @Override
    public final String toString() {
        return "BackgroundItem(type=" + this.type + ", ori=" + this.ori + ", arrColor=" + this.arrColor + ", typeEmoji=" + this.typeEmoji + ", textEmoji=" + this.textEmoji + ", arrImage=" + this.arrImage + ", modeShader=" + this.modeShader + ", isShowObject=" + this.isShowObject + ", locX=" + this.locX + ", locY=" + this.locY + ", rotate=" + this.rotate + ", scale=" + this.scale + ')';
    }
}
