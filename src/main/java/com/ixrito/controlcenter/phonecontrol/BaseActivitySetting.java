/*
 * Base for settings screens: it locks portrait orientation, turns on edge-to-edge drawing, wires a
 * screen's root, content and header views in setupViews, and swaps fragments into one container in
 * showFragment. The image view passed to setupViews is kept in contentView, so onResume can
 * reapply insets from AppSettings each time the screen comes back. Until setupViews has run,
 * onResume adds nothing.
 */
package com.ixrito.controlcenter.phonecontrol;

import app.data.EventDatabaseTask;

import app.settings.AppSettings;

import util.ViewFinder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import listeners.ClickListener;
import app.ui.controls.BaseBindingFragment;

public class BaseActivitySetting extends LocalizationActivity {
    public View contentView;

    /**
     * EventDatabaseTask becomes the window insets listener of rootLayout and receives
     * contentLayout with the value 7. The optional view gets ClickListener mode 0 and the image
     * view gets mode 1; passing null for view just skips its listener.
     */
    public final void setupViews(ConstraintLayout rootLayout, ConstraintLayout contentLayout, ImageView imageView, View view) {
        this.contentView = imageView;
        EventDatabaseTask eventDatabaseTask = new EventDatabaseTask(rootLayout, 7, contentLayout);
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, eventDatabaseTask);
        if (view != null) {
            view.setOnClickListener(new ClickListener(this, 0));
        }
        imageView.setOnClickListener(new ClickListener(this, 1));
    }

    public final void showFragment(BaseBindingFragment baseBindingFragment, boolean addToBackStack, boolean slide) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction backStackRecord = supportFragmentManager.beginTransaction();
        backStackRecord.setReorderingAllowed(true);
        // Animation pairs are given as enter, exit, popEnter, popExit. Slide uses opposite
        // directions for push and pop; otherwise both directions fade.
        if (addToBackStack) {
            int fadeOut = R.anim.fade_out;
            if (slide) {
                backStackRecord.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            } else {
                backStackRecord.setCustomAnimations(R.anim.fade_in, fadeOut, R.anim.fade_in, fadeOut);
            }
            // The fragment's own tag becomes the back stack name, so a fragment that was never
            // added with a tag leaves the entry unnamed.
            String tag = baseBindingFragment.getTag();
            // A transaction that may not join the back stack throws IllegalStateException here.
            backStackRecord.addToBackStack(tag);
        } else if (!getSupportFragmentManager().isStateSaved()) {
            // Clear the whole back stack before showing the new fragment
            // The size is read once, so one pop is enqueued per entry present now.
            int size = getSupportFragmentManager().getBackStackEntryCount();
            for (int index = 0; index < size; index++) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.popBackStack();
            }
            // Running the pops now empties the stack before this transaction commits, so the new
            // fragment becomes the only screen, and its pop animations are zero. When state is
            // already saved, both the clearing and the animations are skipped.
            getSupportFragmentManager().executePendingTransactions();
            backStackRecord.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, 0, 0);
        }
        // The same container id is used in every branch, so each call replaces whatever fragment
        // that container holds.
        backStackRecord.replace(2131362018, baseBindingFragment, null);
        // commit throws IllegalStateException once the activity state is saved. The exception is
        // caught and a toast is shown instead, and the fragment is not shown.
        try {
            backStackRecord.commit();
        } catch (IllegalStateException unused) {
            Toast.makeText(this, 2131951751, 0).show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Orientation 1 locks the screen to portrait, and the system bars use the dark style with
        // an opaque black scrim.
        setRequestedOrientation(1);
        EdgeToEdge.enable(this, SystemBarStyle.dark(-16777216));
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = this.contentView;
        if (view != null) {
            ViewFinder.applyInsets(view, AppSettings.get(this));
        }
    }
}
