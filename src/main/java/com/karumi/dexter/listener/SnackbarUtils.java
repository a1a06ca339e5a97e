/*
 * Builds a snackbar from any view inside a layout and registers it with the object returned by
 * i_2.h(). It first walks up the view tree to find a parent to attach to. It then inflates a
 * Material SnackbarContentLayout and sets the text, duration and optional action. Finally it hands
 * over a timeout adjusted for accessibility.
 */
package com.karumi.dexter.listener;

import app.dialogs.ClickRouter;

import H2.g;
import H2.h;
import H2.n;
import H2.p_2;

import L0.i_2;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;

public class SnackbarUtils {
    /**
     * The walk stops at the first CoordinatorLayout or at the FrameLayout with id 16908290
     * (android.R.id.content). Every other FrameLayout passed on the way overwrites fallback, so
     * when the root is reached the outermost one is used. If there is none at all, an
     * IllegalArgumentException is thrown.
     */
    public static void show(View view, String text, int duration, String actionText, View.OnClickListener onClickListener, h baseCallback) {
        n snackbar;
        ViewGroup viewGroup;
        ViewGroup fallback = null;
        while (true) {
            if (view instanceof CoordinatorLayout) {
                viewGroup = (ViewGroup) view;
                break;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == 16908290) {
                    viewGroup = (ViewGroup) view;
                    break;
                } else {
                    fallback = (ViewGroup) view;
                }
            }
            if (view != null) {
                ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
            if (view == null) {
                viewGroup = fallback;
                break;
            }
        }
        if (viewGroup != null) {
            Context context = viewGroup.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            TypedArray attributes = context.obtainStyledAttributes(n.C);
            int resourceId = attributes.getResourceId(0, -1);
            int resourceId2 = attributes.getResourceId(1, -1);
            attributes.recycle();
            // If the theme lacks either of the two attributes read from n.C, the first layout is
            // inflated; otherwise the second. Either way it is inflated without attaching to
            // viewGroup.
            SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) inflater.inflate((resourceId == -1 || resourceId2 == -1) ? 2131558455 : 2131558560, viewGroup, false);
            snackbar = new n(context, viewGroup, snackbarContentLayout, snackbarContentLayout);
            final SnackbarContentLayout contentLayout = (SnackbarContentLayout) snackbar.i.getChildAt(0);
            contentLayout.getMessageView().setText(text);
            snackbar.k = duration;
            // The action is set only when both actionText and the listener are given. An empty
            // text then hides the button and clears its listener. B records whether an action is
            // shown, which later changes the timeout.
            if (actionText != null && onClickListener != null) {
                final Button actionView = ((SnackbarContentLayout) snackbar.i.getChildAt(0)).getActionView();
                if (TextUtils.isEmpty(actionText)) {
                    actionView.setVisibility(8);
                    actionView.setOnClickListener(null);
                    snackbar.B = false;
                } else {
                    snackbar.B = true;
                    actionView.setVisibility(0);
                    actionView.setText(actionText);
                    // ClickRouter receives the snackbar and the caller's listener, with mode 1.
                    actionView.setOnClickListener(new ClickRouter(snackbar, 1, onClickListener));
                }
            }
            i_2 snackbarManager = i_2.h();
            int currentDuration = snackbar.k;
            // The shown time is adjusted to the accessibility settings unless the snackbar is indefinite
            int timeout = -2;
            // A duration of -2 stays -2. On API 29 and up, AccessibilityManager recommends a
            // timeout for content with icons and text (flags 1 | 2), plus controls (4) when an
            // action is shown. Earlier versions keep the duration, unless an action is shown while
            // touch exploration is on, which makes it -2.
            if (currentDuration != -2) {
                AccessibilityManager accessibilityManager = snackbar.A;
                if (Build.VERSION.SDK_INT >= 29) {
                    timeout = accessibilityManager.getRecommendedTimeoutMillis(currentDuration, (snackbar.B ? 4 : 0) | 3);
                } else {
                    timeout = (snackbar.B && accessibilityManager.isTouchExplorationEnabled()) ? -2 : currentDuration;
                }
            }
            g managerCallback = snackbar.t;
            // Fields d and e are read and written only while holding the lock on b. When j reports
            // managerCallback as matching, the record in d takes the new timeout, its pending
            // handler messages are removed, and it is passed to snackbarManager.n.
            synchronized (snackbarManager.b) {
                if (snackbarManager.j(managerCallback)) {
                    p_2 current = (p_2) snackbarManager.d;
                    current.b = timeout;
                    ((Handler) snackbarManager.c).removeCallbacksAndMessages(current);
                    snackbarManager.n((p_2) snackbarManager.d);
                } else {
                    // Otherwise, the record in e is updated if its a refers to the same callback;
                    // if not, e is replaced by a new record.
                    p_2 next = (p_2) snackbarManager.e;
                    if (next != null && managerCallback != null && next.a.get() == managerCallback) {
                        ((p_2) snackbarManager.e).b = timeout;
                    } else {
                        snackbarManager.e = new p_2(timeout, managerCallback);
                    }
                    p_2 current = (p_2) snackbarManager.d;
                    // d is cleared and o is called when d is empty or when f(d, 4) returns false.
                    if (current == null || !snackbarManager.f(current, 4)) {
                        snackbarManager.d = null;
                        snackbarManager.o();
                    }
                }
            }
            return;
        }
        throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
    }
}
