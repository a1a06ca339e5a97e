/*
 * Opens a lock-screen editor for one ItemLock. It inflates the layout, requires four child views,
 * and throws if any is missing. It decodes the item from the "data_status" JSON extra and finishes
 * at once when that yields nothing. The background view draws the item, and its TimeManager
 * supplies the date, time and widget rectangles, which are copied into the touch view as
 * vertically padded hit areas. Handlers for the image, the date editor and touch results are
 * attached last. Background animation runs between resume and pause only for background type 1.
 */
package com.ixrito.controlcenter.phonecontrol.ui;

import compat.ViewInsetsHelper;

import util.ScreenUtil;
import util.ViewFinder;

import click.OnClickHandler;

import insets.EditLockHandler;
import insets.BaseInsetsController;
import insets.Api26InsetsController;
import insets.Api30InsetsController;
import insets.Api35InsetsController;

import bindings.EditLockBinding;

import callback.ViewCallbackHandler;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.ixrito.controlcenter.phonecontrol.custom.ViewTouchEditLock;
import com.ixrito.controlcenter.phonecontrol.custom.edit.ViewEditDate;
import com.ixrito.controlcenter.phonecontrol.service.lockscreen.custom.ViewBackground;
import com.ixrito.controlcenter.phonecontrol.service.lockscreen.item.BackgroundItem;
import com.ixrito.controlcenter.phonecontrol.service.lockscreen.item.ItemLock;

import tokens.LockItemType;

import app.BaseActivity;

import time.TimeManager;

/**
 * The binding is assigned before the lockItem check, so it is non-null in onPause and
 * onBackPressed even when onCreate finishes early.
 */
public final class EditLockActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public EditLockBinding binding;
    public ItemLock lockItem;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();

        ViewInsetsHelper viewInsetsHelper = new ViewInsetsHelper(decorView);

        // Picks the highest insets controller the running SDK allows; for example SDK 33 fails the
        // 35 test and passes the 30 test, so Api30InsetsController is applied before any content
        // is set.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 35 ? new Api35InsetsController(window, viewInsetsHelper)
                : sdkInt >= 30 ? new Api30InsetsController(window, viewInsetsHelper)
                : sdkInt >= 26 ? new Api26InsetsController(window, viewInsetsHelper)
                : new BaseInsetsController(window, viewInsetsHelper)).apply();

        // Inflated with no parent and not attached; the root is attached by setContentView below,
        // after every required child has been found.
        View view = getLayoutInflater().inflate(2131492894, null, false);
        ViewEditDate date = (ViewEditDate) ViewFinder.findChildViewById(view, 2131296445);
        if (date == null) {
            // The message names the missing view's resource, so a layout mismatch fails at startup
            // rather than later as a cast or null dereference.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131296445)));
        }
        ImageView image = (ImageView) ViewFinder.findChildViewById(view, 2131296532);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131296532)));
        }
        ViewBackground background = (ViewBackground) ViewFinder.findChildViewById(view, 2131296964);
        if (background == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131296964)));
        }
        ViewTouchEditLock lock = (ViewTouchEditLock) ViewFinder.findChildViewById(view, 2131297014);
        if (lock == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131297014)));
        }
        ConstraintLayout root = (ConstraintLayout) view;
        binding = new EditLockBinding(root, date, image, background, lock, 21);
        setContentView(root);

        // A missing or empty extra skips parsing, and any parse exception is swallowed; either way
        // lockItem stays null and the activity finishes below.
        String jsonData = getIntent().getStringExtra("data_status");
        if (jsonData != null && !jsonData.isEmpty()) {
            try {
                lockItem = (ItemLock) new Gson().fromJson(jsonData, new LockItemType().type);
            } catch (Exception e) {
                // ignore
            }
        }

        // Returning here keeps the theming and touch-rectangle code from ever seeing a null item.
        if (lockItem == null) {
            finish();
            return;
        }

        ((ViewBackground) binding.background).setThemeLock(lockItem);

        // Set after setThemeLock, so this color is applied once the item's theme has been given to
        // the view.
        int colorDefault = Color.parseColor("#f1f1f1");
        ((ViewBackground) binding.background).setBackgroundColor(colorDefault);

        ((ViewTouchEditLock) binding.lock).setItemLock(lockItem);

        // The touch rectangles are read from the same TimeManager the background uses for drawing,
        // so the hit areas follow the drawn positions.
        TimeManager timeManager = ((ViewBackground) binding.background).getTimeManager();
        ViewTouchEditLock touchLock = (ViewTouchEditLock) binding.lock;
        Context context = touchLock.getContext();
        // Touch areas reach slightly above and below each drawn element
        float padding = ScreenUtil.getScreenHeight(context) * 0.01F;
        // For example, with a screen height of 2000 px the padding is 20 px, so a date rect
        // spanning top 300 to bottom 400 becomes a touch area from 280 to 420, with left and right
        // unchanged.
        RectF dateRect = timeManager.rectDate;
        touchLock.touchDate.set(dateRect.left, dateRect.top - padding, dateRect.right, dateRect.bottom + padding);
        RectF timeRect = timeManager.rectTime;
        touchLock.touchTime.set(timeRect.left, timeRect.top - padding, timeRect.right, timeRect.bottom + padding);
        RectF widgetRect = timeManager.rectWidget;
        touchLock.touchWidget.set(widgetRect.left, widgetRect.top - padding, widgetRect.right, widgetRect.bottom + padding);
        // Requests a redraw so the touch view reflects its updated areas.
        touchLock.invalidate();

        ((ImageView) binding.image).setOnClickListener(new OnClickHandler(19, this));
        ((ViewEditDate) binding.date).setCallback(new ViewCallbackHandler(3, this));
        ((ViewTouchEditLock) binding.lock).setOnViewTouchResult(new EditLockHandler(26, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // lockItem is null when the JSON could not be decoded, so the guard avoids dereferencing
        // it.
        if (lockItem != null) {
            BackgroundItem backgroundItem = lockItem.getBackgroundItem();
            if (backgroundItem != null && backgroundItem.getType() == 1) {
                ((ViewBackground) binding.background).setAnimating(true);
            }
        }
    }

    @Override
    public final void onPause() {
        // Stops animation on every pause, whatever the background type, so the next resume
        // re-decides from the item.
        super.onPause();
        ((ViewBackground) binding.background).setAnimating(false);
    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open date editor and leaves the activity only when the editor is
        // not visible.
        if (((ViewEditDate) binding.date).getVisibility() == View.VISIBLE) {
            ((ViewEditDate) binding.date).hide();
        } else {
            super.onBackPressed();
        }
    }
}
