/*
 * Holds the views of the wallpaper screen as public final fields, set once by the constructor and
 * never reassigned, so whoever builds it must pass each view already found in the inflated layout.
 * getRoot hands back the MotionLayout root, which is what the ContentBinding contract exposes to
 * the screen that sets its content.
 */
package app.binding;

import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixrito.controlcenter.phonecontrol.custom.MyText;
import com.ixrito.controlcenter.phonecontrol.custom.SwitchView;

import base.ContentBinding;

/**
 * Views of the background (wallpaper) screen, layout activity_background. group holds the
 * failed-load message and its retry text.
 */
public final class BackgroundBinding implements ContentBinding {
    public final MotionLayout rootView;
    /**
     * A ConstraintLayout Group switches the visibility of all its referenced views at once, so
     * hiding group hides the message and the retry text together.
     */
    public final Group group;
    public final ImageView backButton;
    public final ImageView premiumImage;
    public final ImageView previewImage;
    public final ConstraintLayout topLayout;
    public final SwitchView blurSwitch;
    public final SwitchView wallpaperSwitch;
    public final TabLayout tabLayout;
    public final MyText resetText;
    public final ViewPager2 pager;

    /**
     * Arguments are stored as given, with no null check; a null view here only surfaces when a
     * caller touches that field.
     */
    public BackgroundBinding(MotionLayout rootView, Group group, ImageView backButton, ImageView premiumImage,
                             ImageView previewImage, ConstraintLayout topLayout, SwitchView blurSwitch,
                             SwitchView wallpaperSwitch, TabLayout tabLayout, MyText resetText, ViewPager2 pager) {
        this.rootView = rootView;
        this.group = group;
        this.backButton = backButton;
        this.premiumImage = premiumImage;
        this.previewImage = previewImage;
        this.topLayout = topLayout;
        this.blurSwitch = blurSwitch;
        this.wallpaperSwitch = wallpaperSwitch;
        this.tabLayout = tabLayout;
        this.resetText = resetText;
        this.pager = pager;
    }

    @Override
    public MotionLayout getRoot() {
        return rootView;
    }
}
