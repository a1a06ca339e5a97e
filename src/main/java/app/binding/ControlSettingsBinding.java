/*
 * Holds the views of the settings screen: a top ConstraintLayout, two image views, a native-ad
 * view and eight ViewItemSetting rows. No bind method exists here, so whoever creates the binding
 * must find each view and pass it in the order the constructor expects. getRoot returns the root
 * ConstraintLayout supplied to the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrito.controlcenter.phonecontrol.admob.admob.NativeView;
import com.ixrito.controlcenter.phonecontrol.custom.ViewItemSetting;

import base.ContentBinding;

public final class ControlSettingsBinding implements ContentBinding {
    /**
     * Root layout passed first to the constructor and returned by getRoot.
     */
    public final ConstraintLayout rootView;

    /**
     * Stored from the seventh constructor argument, placed between itemTwo and the remaining
     * setting items.
     */
    public final NativeView nativeView;
    public final ViewItemSetting itemThree;
    public final ImageView iconLeft;
    public final ImageView imPremium;
    public final ViewItemSetting itemOne;
    public final ViewItemSetting itemFour;
    public final ConstraintLayout lTop;
    public final ViewItemSetting itemFive;
    public final ViewItemSetting itemSix;
    /**
     * Receives the seventh ViewItemSetting argument, even though it is declared before itemTwo and
     * itemSeven.
     */
    public final ViewItemSetting itemVibration;
    public final ViewItemSetting itemTwo;
    public final ViewItemSetting itemSeven;

    /**
     * Arguments come in a different order from the fields: two image views, lTop,
     * itemOne, itemTwo, nativeView, then the other setting items. Eight slots share the
     * ViewItemSetting type, so swapping two of them still compiles but wires the wrong view.
     */
    public ControlSettingsBinding(ConstraintLayout rootView_, ImageView imageView, ImageView imageView2, ConstraintLayout constraintLayout, ViewItemSetting viewItemSettingArg, ViewItemSetting viewItemSettingArg2, NativeView nativeViewArg, ViewItemSetting viewItemSettingArg3, ViewItemSetting viewItemSettingArg4, ViewItemSetting viewItemSettingArg5, ViewItemSetting viewItemSettingArg6, ViewItemSetting viewItemSettingArg7, ViewItemSetting viewItemSettingArg8) {
        this.rootView = rootView_;
        this.iconLeft = imageView;
        this.imPremium = imageView2;
        this.lTop = constraintLayout;
        this.itemOne = viewItemSettingArg;
        this.itemTwo = viewItemSettingArg2;
        this.nativeView = nativeViewArg;
        this.itemThree = viewItemSettingArg3;
        this.itemFour = viewItemSettingArg4;
        this.itemFive = viewItemSettingArg5;
        this.itemSix = viewItemSettingArg6;
        this.itemVibration = viewItemSettingArg7;
        // itemSeven takes the last argument, the eighth ViewItemSetting, not the seventh.
        this.itemSeven = viewItemSettingArg8;
    }

    @Override // base.ContentBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

}
