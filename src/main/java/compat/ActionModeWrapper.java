/*
 * Implements an action mode on top of a DecorActionBar, owning the mode's menu and relaying menu
 * events to an ActionModeCallback. The bar's actionMode field decides whether this wrapper is
 * live: invalidate and finish act only while it points here. Titles, subtitles and the custom view
 * are stored on the bar's context view. finish either destroys the mode at once or parks the
 * destroy on the bar, where ActionModeAnimationListener kind 0 later runs it.
 */
package compat;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import com.google.android.gms.internal.ads.Dm;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import menu.MenuCallback;
import menu.MenuModel;
import mode.ActionModeBase;
import mode.ActionModeCallback;
import mode.CompatMenuInflater;
import widget.OverflowMenuPresenter;

public final class ActionModeWrapper extends ActionModeBase implements MenuCallback {
    /**
     * Set to null by finish; after that, menu selections return false and mode changes are
     * ignored.
     */
    public ActionModeCallback callback;
    public final DecorActionBar actionBar;
    public final Context context;
    public final MenuModel menu;
    /**
     * Held weakly, so getCustomView returns null if no view was set or the view has been
     * collected.
     */
    public WeakReference customViewRef;

    public ActionModeWrapper(DecorActionBar actionBar, Context context, Dm modeCallback) {
        this.actionBar = actionBar;
        this.context = context;
        this.callback = modeCallback;
        MenuModel _menu = new MenuModel(context);
        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, used as the default for items added to this menu.
        _menu.defaultShowAsAction = 1;
        this.menu = _menu;
        // Routes the menu's item selections and mode changes back to this wrapper.
        _menu.callback = this;
    }

    @Override
    public final void finish() {
        DecorActionBar actionBar = this.actionBar;
        // A wrapper that is no longer the bar's current mode does nothing, so a second finish call
        // does not destroy the mode again.
        if (actionBar.actionMode == this) {
            if (!actionBar.deferDestroy) {
                this.callback.onDestroyActionMode(this);
            } else {
                // The destroy is parked on the bar; ActionModeAnimationListener kind 0 calls it
                // and then clears both fields.
                actionBar.deferredDestroyActionMode = this;
                actionBar.deferredModeDestroyCallback = this.callback;
            }
            // Cleared only after the destroy decision, so the deferred path has already copied the
            // callback onto the bar.
            this.callback = null;
            actionBar.animateToMode(false);
            ActionBarContextView actionBarContextView = actionBar.contextView;
            if (actionBarContextView.k_3 == null) {
                actionBarContextView.e();
            }
            actionBar.overlayLayout.setHideOnContentScrollEnabled(actionBar.hideOnContentScroll);
            // Clearing this makes invalidate a no-op from now on, which keeps it from calling the
            // callback that is now null.
            actionBar.actionMode = null;
        }
    }

    @Override
    public final View getCustomView() {
        Reference r = this.customViewRef;
        return r != null ? (View) r.get() : null;
    }

    @Override
    public final MenuModel getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        return new CompatMenuInflater(this.context);
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.actionBar.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.actionBar.contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        if (this.actionBar.actionMode == this) {
            MenuModel _menu = this.menu;
            // Updates stay suspended while the callback prepares the menu, and the finally block
            // resumes them even if onPrepareActionMode throws.
            _menu.suspendUpdates();
            try {
                this.callback.onPrepareActionMode(this, _menu);
            } finally {
                _menu.resumeUpdates();
            }
        }
    }

    @Override
    public final void onMenuModeChange(MenuModel _menu) {
        // Null after finish, so a late mode change from the menu is dropped.
        if (this.callback == null) {
            return;
        }
        this.invalidate();
        OverflowMenuPresenter presenter = this.actionBar.contextView.d;
        if (presenter != null) {
            presenter.showOverflowMenu();
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuModel _menu, MenuItem menuItem) {
        ActionModeCallback modeCallback = this.callback;
        if (modeCallback != null) {
            return modeCallback.onActionItemClicked(this, menuItem);
        }
        return false;
    }

    @Override
    public final boolean isTitleOptional() {
        return this.actionBar.contextView.s;
    }

    @Override
    public final void setCustomView(View view) {
        this.actionBar.contextView.setCustomView(view);
        this.customViewRef = new WeakReference(view);
    }

    @Override
    public final void setSubtitle(int resId) {
        // Resolves the string with the bar's context resources, not with the context given to this
        // wrapper.
        String string = this.actionBar.context.getResources().getString(resId);
        ActionBarContextView actionBarContextView = this.actionBar.contextView;
        actionBarContextView.setSubtitle(string);
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.actionBar.contextView.setSubtitle(charSequence);
    }

    @Override
    public final void setTitle(int resId) {
        String string = this.actionBar.context.getResources().getString(resId);
        ActionBarContextView actionBarContextView = this.actionBar.contextView;
        actionBarContextView.setTitle(string);
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.actionBar.contextView.setTitle(charSequence);
    }

    @Override
    public final void setTitleOptionalHint(boolean bl) {
        this.titleOptionalHint = bl;
        this.actionBar.contextView.setTitleOptional(bl);
    }
}
