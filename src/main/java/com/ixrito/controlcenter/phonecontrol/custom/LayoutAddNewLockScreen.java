/*
 * Inflates the lock layout into this ConstraintLayout, checks that each required child view
 * exists, and wires them into a LockLayoutBinding, click listeners and a vertical list of lock
 * items. The panel starts shifted down by the full screen height. hideLockScreen slides it back to
 * that offset and fades dimView out over 300 ms. It then posts a HideLockRunnable carrying the
 * given lock on the main-looper handler after the same delay. isLockVisible gates hiding, and
 * callback is kept for other code through setCallback.
 */
package com.ixrito.controlcenter.phonecontrol.custom;

import tasks.HideLockRunnable;

import actions.OnItemActionListener;

import utils.ScreenUtil;
import util.ViewFinder;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrito.controlcenter.phonecontrol.R;
import com.ixrito.controlcenter.phonecontrol.service.lockscreen.item.ItemLock;

import bindings.LockLayoutBinding;

import adapter.LockItemAdapter;

import listeners.LockClickListener;
import listeners.NoOpClickListener;

import callbacks.LockScreenCallback;

import v5.g_2;

public final class LayoutAddNewLockScreen extends ConstraintLayout {
    public final LockLayoutBinding binding;
    public LockScreenCallback callback;
    /**
     * Bound to the main looper, so the delayed runnable from hideLockScreen runs on the UI thread.
     */
    public final Handler handler;
    /**
     * hideLockScreen clears this before animating, so a second call during the 300 ms animation
     * does nothing.
     */
    public boolean isLockVisible;

    public LayoutAddNewLockScreen(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Inflated with this as parent so the XML layout params resolve, but attached only by the
        // addView below.
        ConstraintLayout rootView = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.lock_layout, this, false);
        addView(rootView);
        int i;
        // The lookups nest, and the first view found missing sets i for the exception; for
        // example, a missing recycle_lock leaves i = R.id.recycle_lock and later views are never
        // looked up.
        ImageView imageView = (ImageView) ViewFinder.findChildView(rootView, R.id.iv_close);
        if (imageView != null) {
            ConstraintLayout panelLayout = (ConstraintLayout) ViewFinder.findChildView(rootView, R.id.main);
            if (panelLayout != null) {
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(rootView, R.id.recycle_lock);
                if (recyclerView != null) {
                    MyText myText = (MyText) ViewFinder.findChildView(rootView, R.id.text);
                    if (myText != null) {
                        View dimView = ViewFinder.findChildView(rootView, 2131296964);
                        if (dimView != null) {
                            this.binding = new LockLayoutBinding(rootView, imageView, panelLayout, recyclerView, dimView);
                            this.handler = new Handler(context.getMainLooper());
                            // Start with the panel pushed below the screen
                            panelLayout.setTranslationY(ScreenUtil.getScreenHeight(context));
                            imageView.setOnClickListener(new LockClickListener(this, 0));
                            dimView.setOnClickListener(new LockClickListener(this, 1));
                            // Setting a listener makes the panel clickable, so taps on it are
                            // consumed there instead of reaching views beneath it.
                            panelLayout.setOnClickListener(new NoOpClickListener(0));
                            recyclerView.setAdapter(new LockItemAdapter(context, new OnItemActionListener(7, this)));
                            // Orientation 1 is vertical, and false keeps the item order
                            // unreversed.
                            recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
                            // Returning here skips the failure path below, which is reached only
                            // when a lookup returned null.
                            return;
                        }
                        i = 2131296964;
                    } else {
                        i = R.id.text;
                    }
                } else {
                    i = R.id.recycle_lock;
                }
            } else {
                i = R.id.main;
            }
        } else {
            i = R.id.iv_close;
        }
        // Turns the failing id into its resource name so the exception names the absent view.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static final int INITIAL_VALUE = 0;

    /**
     * Runs only while isLockVisible is true, so repeated calls are ignored until the flag is set
     * again.
     */
    public final void hideLockScreen(final ItemLock lock) {
        if (isLockVisible) {
            LockLayoutBinding lockLayoutBinding = binding;
            isLockVisible = false;
            // The panel moves back to the same screen-height offset that the constructor set,
            // which leaves it fully off screen.
            ViewPropertyAnimator translationY = ((ConstraintLayout) lockLayoutBinding.panel).animate().translationY(ScreenUtil.getScreenHeight(getContext()));
            translationY.setDuration(300L);
            translationY.start();
            ((View) lockLayoutBinding.dimView).animate().alpha(0.0f).setDuration(300L).start();
            // The delay equals the animation duration, so the runnable runs once the slide and
            // fade have had their full 300 ms.
            this.handler.postDelayed(new HideLockRunnable(this, 16, lock), 300L);
        }
    }

    /**
     * Replaces any previously stored callback.
     */
    public final void setCallback(LockScreenCallback callback) {
        g_2.e(callback, "callback");
        this.callback = callback;
    }
}
