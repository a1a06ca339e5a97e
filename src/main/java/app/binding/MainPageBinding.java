package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.ixrito.controlcenter.phonecontrol.custom.MyText;
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.custom.ViewAddItem;
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.custom.ViewDotPager;
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.custom.ViewStatusBar;
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageManager;

import base.ContentBinding;

/**
 * Groups the views and nested bindings of the main page. The caller builds it, since there is no
 * bind method. Field names do not match their types: image4 to image7 hold pick bindings,
 * handSwitchView1 and handSwitchView3 hold the connect and music bindings, and pickAppsTitleItem
 * is the ViewPager2.
 */
public final class MainPageBinding implements ContentBinding {
    public final PageManager rootView;

    public final BrightBigBinding brightBinding;
    public final PickSettingBinding controlSettings;
    public final FlashBigBinding flashBinding;
    public final ConnectBigBinding handSwitchView1;
    public final MusicBigBinding handSwitchView3;
    public final PickIconBinding iconSelectorDark;
    public final ImageView image1;
    public final ImageView image2;
    public final ImageView image3;
    public final PickItemBinding image4;
    public final PickSizeBinding image5;
    public final PickTimeScreenBinding image6;
    public final PickWidgetBinding image7;
    public final ViewAddItem imageAdd;
    public final ViewDotPager imageHide;
    public final ViewStatusBar imageHomeBased;
    public final HomeContainerBinding pageAphaNovel;
    public final PickAppsBinding pickApps;
    public final ViewPager2 pickAppsTitleItem;
    public final MyText textView;

    /**
     * Argument order differs from field order: three image views, seven pick bindings, the text,
     * three custom views, four big bindings, the home container, then the pager. The three
     * ImageView slots share a type, so swapping them still compiles.
     */
    public MainPageBinding(PageManager mainPageManager, ImageView imageView, ImageView imageView2, ImageView imageView3, PickAppsBinding pickAppsBinding, PickIconBinding pickIconBinding, PickItemBinding pickItemBinding, PickSettingBinding pickSettingBinding, PickSizeBinding pickSizeBinding, PickTimeScreenBinding pickTimeScreenBinding, PickWidgetBinding pickWidgetBinding, MyText myText, ViewAddItem viewAddItem, ViewDotPager viewDotPager, ViewStatusBar viewStatusBar, BrightBigBinding brightBigBinding, ConnectBigBinding connectBigBinding, FlashBigBinding flashBigBinding, MusicBigBinding musicBigBinding, HomeContainerBinding homeContainerBinding, ViewPager2 viewPager2) {
        this.rootView = mainPageManager;
        this.image1 = imageView;
        this.image2 = imageView2;
        this.image3 = imageView3;
        this.pickApps = pickAppsBinding;
        this.iconSelectorDark = pickIconBinding;
        this.image4 = pickItemBinding;
        this.controlSettings = pickSettingBinding;
        this.image5 = pickSizeBinding;
        this.image6 = pickTimeScreenBinding;
        this.image7 = pickWidgetBinding;
        this.textView = myText;
        this.imageAdd = viewAddItem;
        this.imageHide = viewDotPager;
        this.imageHomeBased = viewStatusBar;
        this.brightBinding = brightBigBinding;
        this.handSwitchView1 = connectBigBinding;
        this.flashBinding = flashBigBinding;
        this.handSwitchView3 = musicBigBinding;
        this.pageAphaNovel = homeContainerBinding;
        this.pickAppsTitleItem = viewPager2;
    }

    @Override // base.ContentBinding
    public View getRoot() {
        return this.rootView;
    }

}
