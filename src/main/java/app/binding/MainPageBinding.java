/*
 * Gathers the main control page: the PageManager root, three image views, a title, status bar, dot
 * pager, add-item view and a ViewPager2. It also holds the nested bindings for every picker panel
 * and big tile. Nested bindings have to be built first and then passed into the constructor. Each
 * big-tile binding is stored under two field names that point to the same object.
 */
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
 * bind method. The big bindings are read under two names each (brightBig/brightBinding, ...).
 */
public final class MainPageBinding implements ContentBinding {
    /**
     * The PageManager passed first to the constructor; getRoot returns it typed as PageManager.
     */
    public final PageManager rootView;

    /**
     * Each paired declaration holds two names for one object, assigned together in the
     * constructor.
     */
    public final BrightBigBinding brightBig, brightBinding;
    public final PickSettingBinding pickSetting;
    public final FlashBigBinding flashBig, flashBinding;
    public final ConnectBigBinding connectBig, connectBinding;
    public final MusicBigBinding musicBig, musicBinding;
    public final PickIconBinding pickIcon;
    public final ImageView iconOne;
    public final ImageView ivTwo;
    public final ImageView iconThree;
    public final PickItemBinding pickItem;
    public final PickSizeBinding pickSize;
    public final PickTimeScreenBinding timeScreen;
    public final PickWidgetBinding pickWidget;
    public final ViewAddItem addItem;
    public final ViewDotPager dotPager;
    public final ViewStatusBar statusBar;
    /**
     * The VolumeBigBinding arrives through the constructor parameter named homeContainerBinding
     * and is stored as tab and tabBinding.
     */
    public final VolumeBigBinding tab, tabBinding;
    public final PickAppsBinding pickApps;
    public final ViewPager2 pager;
    public final MyText title;

    /**
     * The argument order is: root, three images, the seven picker bindings, title, add-item, dot
     * pager, status bar, the five big-tile bindings, then the pager. It does not follow the field
     * declaration order, so check each position when adding an argument.
     */
    public MainPageBinding(PageManager mainPageManager, ImageView imageView, ImageView imageView2, ImageView imageView3, PickAppsBinding pickAppsBinding, PickIconBinding pickIconBinding, PickItemBinding pickItemBinding, PickSettingBinding pickSettingBinding, PickSizeBinding pickSizeBinding, PickTimeScreenBinding pickTimeScreenBinding, PickWidgetBinding pickWidgetBinding, MyText myText, ViewAddItem viewAddItem, ViewDotPager viewDotPager, ViewStatusBar viewStatusBar, BrightBigBinding brightBigBinding, ConnectBigBinding connectBigBinding, FlashBigBinding flashBigBinding, MusicBigBinding musicBigBinding, VolumeBigBinding homeContainerBinding, ViewPager2 viewPager2) {
        this.rootView = mainPageManager;
        this.iconOne = imageView;
        this.ivTwo = imageView2;
        this.iconThree = imageView3;
        this.pickApps = pickAppsBinding;
        this.pickIcon = pickIconBinding;
        this.pickItem = pickItemBinding;
        this.pickSetting = pickSettingBinding;
        this.pickSize = pickSizeBinding;
        this.timeScreen = pickTimeScreenBinding;
        this.pickWidget = pickWidgetBinding;
        this.title = myText;
        this.addItem = viewAddItem;
        this.dotPager = viewDotPager;
        this.statusBar = viewStatusBar;
        // Chained assignment stores the same reference in both fields of each pair.
        this.brightBig = this.brightBinding = brightBigBinding;
        this.connectBig = this.connectBinding = connectBigBinding;
        this.flashBig = this.flashBinding = flashBigBinding;
        this.musicBig = this.musicBinding = musicBigBinding;
        this.tab = this.tabBinding = homeContainerBinding;
        this.pager = viewPager2;
    }

    @Override // base.ContentBinding
    public PageManager getRoot() {
        return this.rootView;
    }

}
