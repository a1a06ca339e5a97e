/*
 * Keeps the home screen's views in final fields filled once by the constructor, for the screen to
 * read directly; getRoot returns the ConstraintLayout root for the ContentBinding contract.
 */
package app.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrito.controlcenter.phonecontrol.admob.admob.BannerManager;
import com.ixrito.controlcenter.phonecontrol.custom.LayoutItemHome;
import com.ixrito.controlcenter.phonecontrol.custom.ViewItemSetting;

import base.ContentBinding;

/**
 * Binding of the home screen: the two toggle rows, the three setting rows, the premium icon and
 * the banner.
 */
public final class HomeBinding implements ContentBinding {
    public final ConstraintLayout root;
    public final ImageView imPremium;
    public final LayoutItemHome itemPermission;
    public final ConstraintLayout lTop;
    public final LayoutItemHome itemSettingWeather;
    public final BannerManager bannerManager;
    /**
     * setting, setting1 and setting2 are the three setting rows; which row each field reaches
     * follows the constructor argument order, so swapping arguments swaps the rows.
     */
    public final ViewItemSetting setting;
    public final ViewItemSetting setting1;
    public final ViewItemSetting setting2;

    public HomeBinding(ConstraintLayout root, ImageView imPremium, LayoutItemHome itemPermission, ConstraintLayout lTop, LayoutItemHome itemSettingWeather, BannerManager bannerManager, ViewItemSetting setting, ViewItemSetting setting1, ViewItemSetting setting2) {
        this.root = root;
        this.imPremium = imPremium;
        this.itemPermission = itemPermission;
        this.lTop = lTop;
        this.itemSettingWeather = itemSettingWeather;
        this.bannerManager = bannerManager;
        this.setting = setting;
        this.setting1 = setting1;
        this.setting2 = setting2;
    }

    /**
     * Returns the root as a ConstraintLayout, narrower than the View that other bindings return
     * here, so callers of HomeBinding need no cast.
     */
    @Override // base.ContentBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
