package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrito.controlcenter.phonecontrol.admob.admob.NativeView;
import com.ixrito.controlcenter.phonecontrol.custom.ViewItemSetting;

import base.ContentBinding;

/**
 * Holds the views of the control settings screen, and getRoot returns rootView. There is no bind
 * method, so the caller must look up and pass every view itself.
 */
public final class ControlSettingsBinding implements ContentBinding {
    public final ConstraintLayout rootView;

    public final NativeView adView;
    public final ViewItemSetting container;
    public final ImageView convenienceLeft;
    public final ImageView convenienceRight;
    public final ViewItemSetting dimBackground;
    public final ViewItemSetting editToolbar;
    public final ConstraintLayout layoutSetting;
    public final ViewItemSetting pickCenter;
    public final ViewItemSetting pickText;
    public final ViewItemSetting pickTransparent;
    public final ViewItemSetting resetLayout;
    public final ViewItemSetting setTextSize;

    /**
     * Arguments come in a different order from the fields: two image views, layoutSetting,
     * dimBackground, resetLayout, adView, then the other setting items. Eight slots share the
     * ViewItemSetting type, so swapping two of them still compiles but wires the wrong view.
     */
    public ControlSettingsBinding(ConstraintLayout rootView_, ImageView imageView, ImageView imageView2, ConstraintLayout constraintLayout, ViewItemSetting viewItemSettingArg, ViewItemSetting viewItemSettingArg2, NativeView nativeViewArg, ViewItemSetting viewItemSettingArg3, ViewItemSetting viewItemSettingArg4, ViewItemSetting viewItemSettingArg5, ViewItemSetting viewItemSettingArg6, ViewItemSetting viewItemSettingArg7, ViewItemSetting viewItemSettingArg8) {
        this.rootView = rootView_;
        this.convenienceLeft = imageView;
        this.convenienceRight = imageView2;
        this.layoutSetting = constraintLayout;
        this.dimBackground = viewItemSettingArg;
        this.resetLayout = viewItemSettingArg2;
        this.adView = nativeViewArg;
        this.container = viewItemSettingArg3;
        this.editToolbar = viewItemSettingArg4;
        this.pickCenter = viewItemSettingArg5;
        this.pickText = viewItemSettingArg6;
        this.pickTransparent = viewItemSettingArg7;
        this.setTextSize = viewItemSettingArg8;
    }

    @Override // base.ContentBinding
    public View getRoot() {
        return this.rootView;
    }

}
