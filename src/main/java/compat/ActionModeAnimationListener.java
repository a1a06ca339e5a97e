/*
 * Runs the cleanup that ends an action-bar animation for a DecorActionBar, chosen by kind. Kind 0
 * finishes hiding the action-mode container and completes a destroy that ActionModeWrapper.finish
 * deferred. Any other kind only clears the current animation and asks the container for a new
 * layout.
 */
package compat;

import viewcompat.InsetsApi20;
import viewcompat.ViewTagStore;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import java.util.WeakHashMap;

import mode.ActionModeCallback;

public final class ActionModeAnimationListener extends com.bumptech.glide.d_2 {
    public final int kind;
    public final DecorActionBar owner;

    public ActionModeAnimationListener(DecorActionBar actionBar, int kind) {
        this.kind = kind;
        this.owner = actionBar;
    }

    @Override // com.bumptech.glide.d_2
    public final void a() {
        View view;
        DecorActionBar actionBar = this.owner;
        switch (kind) {
            case 0:
                // Translations are reset only when content animations are on and a content view
                // exists.
                if (actionBar.contentAnimations && (view = actionBar.contentView) != null) {
                    view.setTranslationY(0.0f);
                    actionBar.containerView.setTranslationY(0.0f);
                }
                // 8 is View.GONE, so the hidden container no longer takes space in the layout.
                actionBar.containerView.setVisibility(8);
                actionBar.containerView.setTransitioning(false);
                actionBar.currentAnimation = null;
                ActionModeCallback callback = actionBar.deferredModeDestroyCallback;
                // The deferred mode and callback are always set together by
                // ActionModeWrapper.finish. Both are cleared here after the single destroy call.
                if (callback != null) {
                    callback.onDestroyActionMode(actionBar.deferredDestroyActionMode);
                    actionBar.deferredDestroyActionMode = null;
                    actionBar.deferredModeDestroyCallback = null;
                }
                ActionBarOverlayLayout actionBarOverlayLayout = actionBar.overlayLayout;
                if (actionBarOverlayLayout != null) {
                    WeakHashMap weakHashMap = ViewTagStore.tags;
                    // Insets are requested again now that the container is hidden.
                    InsetsApi20.requestApplyInsets(actionBarOverlayLayout);
                    break;
                }
                break;
            default:
                actionBar.currentAnimation = null;
                actionBar.containerView.requestLayout();
                break;
        }
    }
}
