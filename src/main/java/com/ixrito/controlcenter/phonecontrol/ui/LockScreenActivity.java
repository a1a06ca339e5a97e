/*
 * Shows the lock-screen screen. It inflates its binding and passes the root, top bar and both
 * icons to applyInsets. It sets the title, registers an activity-result launcher, adds a
 * ContentFragment, wires the close button and the add panel's callback, then loads the banner.
 * Back closes the add panel before leaving the screen, and onDestroy unregisters the launcher.
 */
package com.ixrito.controlcenter.phonecontrol.ui;

import handlers.ResultHandler;

import listeners.OnItemActionListener;

import click.OnClickHandler;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.T_2;

import com.ixrito.controlcenter.phonecontrol.R;
import com.ixrito.controlcenter.phonecontrol.custom.LayoutAddNewLockScreen;
import com.ixrito.controlcenter.phonecontrol.custom.MyText;
import com.ixrito.controlcenter.phonecontrol.new_ads.ads.BannerManager;

import activityresult.ActivityLauncher;

import viewbinding.LockScreenBinding;

import base.BaseLockActivity;

import runtime.Intrinsics;

import fragments.ContentFragment;

public final class LockScreenActivity extends BaseLockActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Assigned as the first step of onCreate; every later access re-reads it and throws an
     * uninitialized-property exception if it is null.
     */
    public LockScreenBinding binding;

    /**
     * Stays null until onCreate registers it, which is why onDestroy checks it before
     * unregistering.
     */
    public ActivityLauncher activityLauncher;

    @Override
    public final void onBackPressed() {
        // While the add panel is visible, back hides it instead of leaving the activity.
        if (((LayoutAddNewLockScreen) binding.vAdd).getVisibility() == View.VISIBLE) {
            ((LayoutAddNewLockScreen) binding.vAdd).hideLockScreen(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The field is assigned right away, so each null check that follows passes in normal flow.
        LockScreenBinding binding = LockScreenBinding.inflate(getLayoutInflater());
        this.binding = binding;
        setContentView((ConstraintLayout) binding.root);

        LockScreenBinding lockScreenBinding = this.binding;
        if (lockScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ConstraintLayout root = (ConstraintLayout) lockScreenBinding.root;
        // checkNotNullExpressionValue throws with the given label if the view is null, before the
        // view reaches applyInsets.
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");

        LockScreenBinding lockScreenBinding2 = this.binding;
        if (lockScreenBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ConstraintLayout lTop = (ConstraintLayout) lockScreenBinding2.lTop;
        Intrinsics.checkNotNullExpressionValue(lTop, "lTop");

        LockScreenBinding lockScreenBinding3 = this.binding;
        if (lockScreenBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ImageView imPremium = (ImageView) lockScreenBinding3.imPremium;
        Intrinsics.checkNotNullExpressionValue(imPremium, "imPremium");

        LockScreenBinding lockScreenBinding4 = this.binding;
        if (lockScreenBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ImageView imClose = (ImageView) lockScreenBinding4.imClose;

        // The insets logic lives in BaseLockActivity and receives the root, top bar and both icons
        // together.
        applyInsets(root, lTop, imPremium, imClose);

        LockScreenBinding lockScreenBinding5 = this.binding;
        if (lockScreenBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((MyText) lockScreenBinding5.text).setText(R.string.lock_screen);

        // Registered during onCreate, as AndroidX requires result launchers to be registered
        // before the activity is started.
        this.activityLauncher = registerForActivityResult(new T_2(2), new ResultHandler(19));

        addFragment(new ContentFragment(), false, false);

        LockScreenBinding lockScreenBinding6 = this.binding;
        if (lockScreenBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((ImageView) lockScreenBinding6.imClose).setOnClickListener(new OnClickHandler(20, this));

        LockScreenBinding lockScreenBinding7 = this.binding;
        if (lockScreenBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((LayoutAddNewLockScreen) lockScreenBinding7.vAdd).setCallback(new OnItemActionListener(4, this));

        LockScreenBinding lockScreenBinding8 = this.binding;
        if (lockScreenBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        BannerManager banner = (BannerManager) lockScreenBinding8.banner;
        Intrinsics.checkNotNullExpressionValue(banner, "banner");

        banner.loadBanner(this, 0, 0);
    }

    @Override
    public final void onDestroy() {
        // Unregistering before super.onDestroy releases the launcher's registration while the
        // activity is still being torn down.
        ActivityLauncher activityLauncher = this.activityLauncher;
        if (activityLauncher != null) {
            activityLauncher.unregister();
        }
        super.onDestroy();
    }
}
