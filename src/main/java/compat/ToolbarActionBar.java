/*
 * Provides the ActionBarBase operations for a Toolbar through a ToolbarWrapper, which holds the
 * toolbar's title and display option bits. Menu events from the toolbar reach the window callback
 * through ToolbarMenuCallback instances. ensureMenu installs the menu callbacks lazily, on first
 * use. showOverflowMenu and cancelPendingUpdate share one posted runnable, and each new post
 * replaces any earlier one.
 */
package compat;

import viewcompat.ViewTagStore;
import tasks.DelayedRunnable;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.WeakHashMap;

import menu.MenuItemModel;
import presenter.PresenterCallback;
import widget.ExpandedMenuPresenter;
import widget.OverflowMenuPresenter;
import widget.ToolbarWrapper;

public final class ToolbarActionBar extends ActionBarBase {
    public final ArrayList menuListeners;

    public final Window.Callback windowCallback;
    public final ToolbarWrapper toolbarWrapper;
    public final DelayedRunnable menuUpdater;
    public final ToolbarMenuCallback menuCallback;
    public boolean menuPrepared;
    /**
     * Last focus state passed to setWindowFocus; only a change is recorded.
     */
    public boolean hasFocus;
    /**
     * Set once ensureMenu has installed its callbacks, so they are installed only once.
     */
    public boolean menuCreated;

    public ToolbarActionBar(Toolbar toolbar, CharSequence charSequence, WindowCallbackWrapper windowCallback) {
        this.menuListeners = new ArrayList();
        this.menuUpdater = new DelayedRunnable(22, this);

        ToolbarMenuCallback toolbarMenuCallback = new ToolbarMenuCallback(this);
        // The getClass calls throw NullPointerException early if the toolbar or the window
        // callback is null.
        toolbar.getClass();
        ToolbarWrapper wrapper = new ToolbarWrapper(toolbar, false);
        this.toolbarWrapper = wrapper;
        windowCallback.getClass();
        this.windowCallback = windowCallback;
        // The wrapper and this bar hold the same window callback object.
        wrapper.windowCallback = windowCallback;
        // Item clicks go to their own ToolbarMenuCallback, a different instance from menuCallback.
        toolbar.setOnMenuItemClickListener(toolbarMenuCallback);

        // Same rule as setWindowTitle: the initial title applies only while the wrapper has no
        // title set.
        if (!this.toolbarWrapper.titleSet) {
            this.toolbarWrapper.title = charSequence;
            // Bit 8 is ActionBar.DISPLAY_SHOW_TITLE; with it off, the title is stored but not
            // shown.
            if ((this.toolbarWrapper.displayOptions & 8) != 0) {
                Toolbar toolbar2 = this.toolbarWrapper.toolbar;
                toolbar2.setTitle(charSequence);
                if (this.toolbarWrapper.titleSet) {
                    ViewTagStore.setPaneTitle(toolbar2.getRootView(), charSequence);
                }
            }
        }

        this.menuCallback = new ToolbarMenuCallback(this);
    }

    @Override // compat.ActionBarBase
    public final boolean isOverflowMenuShowing() {
        ActionMenuView actionMenuView = this.toolbarWrapper.toolbar.a;
        OverflowMenuPresenter presenter;
        return actionMenuView != null && (presenter = actionMenuView.t) != null && presenter.hideOverflowMenu();
    }

    @Override // compat.ActionBarBase
    public final boolean collapseActionView() {
        ExpandedMenuPresenter expandedPresenter = this.toolbarWrapper.toolbar.M;
        if (expandedPresenter != null) {
            MenuItemModel item = expandedPresenter.currentExpandedItem;
            if (item != null) {
                if (expandedPresenter == null) {
                    item = null;
                }
                if (item != null) {
                    item.collapseActionView();
                }
                return true;
            }
        }
        return false;
    }

    @Override // compat.ActionBarBase
    public final void setWindowFocus(boolean windowFocus) {
        if (windowFocus != this.hasFocus) {
            this.hasFocus = windowFocus;
            ArrayList arrayList = this.menuListeners;
            if (arrayList.size() > 0) {
                com.ironsource.adapters.ironsource.a_2.t(arrayList.get(0));
                throw null;
            }
        }
    }

    @Override // compat.ActionBarBase
    public final int getDisplayOptions() {
        return this.toolbarWrapper.displayOptions;
    }

    @Override // compat.ActionBarBase
    public final Context getThemedContext() {
        return this.toolbarWrapper.toolbar.getContext();
    }

    @Override // compat.ActionBarBase
    public final boolean showOverflowMenu() {
        ToolbarWrapper wrapper = this.toolbarWrapper;

        Toolbar toolbar = wrapper.toolbar;
        DelayedRunnable delayedRunnable = this.menuUpdater;
        // Removing first means that several calls before the next frame still run the runnable
        // only once.
        toolbar.removeCallbacks(delayedRunnable);
        View view = wrapper.toolbar;
        WeakHashMap weakHashMap = ViewTagStore.tags;
        // Runs on the next animation frame; the method returns true without waiting for it.
        view.postOnAnimation(delayedRunnable);
        return true;
    }

    @Override // compat.ActionBarBase
    public final void onConfigChanged() {
    }

    @Override // compat.ActionBarBase
    public final void cancelPendingUpdate() {
        this.toolbarWrapper.toolbar.removeCallbacks(this.menuUpdater);
    }

    @Override // compat.ActionBarBase
    public final boolean performMenuShortcut(int keyCode, KeyEvent keyEvent) {
        Menu menu = ensureMenu();
        if (menu != null) {
            // Qwerty mode is off only for a numeric keypad, keyboard type 1, and a null event uses
            // device id -1, the virtual keyboard. For example, a full hardware keyboard reports
            // type 4, so its shortcuts are matched in qwerty mode.
            menu.setQwertyMode(KeyCharacterMap.load(keyEvent != null ? keyEvent.getDeviceId() : -1).getKeyboardType() != 1);
            return menu.performShortcut(keyCode, keyEvent, 0);
        }
        return false;
    }

    @Override // compat.ActionBarBase
    public final boolean onMenuKeyEvent(KeyEvent keyEvent) {
        // Action 1 is ACTION_UP. The down event is consumed without toggling, so one key press
        // toggles only once.
        if (keyEvent.getAction() == 1) {
            toggleOverflowMenu();
        }
        return true;
    }

    @Override // compat.ActionBarBase
    public final boolean toggleOverflowMenu() {
        return this.toolbarWrapper.toolbar.v();
    }

    @Override // compat.ActionBarBase
    public final void setHomeAsUpDefault(boolean enabled) {
    }

    @Override // compat.ActionBarBase
    public final void hideTitle() {
        ToolbarWrapper wrapper = this.toolbarWrapper;
        // Clears only the title bit and keeps the rest: options 10, that is 8 plus 2, become 2.
        wrapper.setDisplayOptions(wrapper.displayOptions & ~8);
    }

    @Override // compat.ActionBarBase
    public final void setAnimationEnabled(boolean enabled) {
    }

    @Override // compat.ActionBarBase
    public final void setWindowTitle(CharSequence charSequence) {
        ToolbarWrapper wrapper = this.toolbarWrapper;
        // Once the wrapper's title has been set, window titles no longer change it.
        if (!wrapper.titleSet) {
            wrapper.title = charSequence;
            if ((wrapper.displayOptions & 8) != 0) {
                Toolbar toolbar = wrapper.toolbar;
                toolbar.setTitle(charSequence);
                if (wrapper.titleSet) {
                    ViewTagStore.setPaneTitle(toolbar.getRootView(), charSequence);
                }
            }
        }
    }

    public final Menu ensureMenu() {
        // Runs once: a presenter callback and a menu callback are assigned to fields of the
        // toolbar and, if it exists at that moment, of its ActionMenuView.
        if (!this.menuCreated) {
            PresenterCallback presenterCallback = new PresenterCallback(this);
            ToolbarMenuCallback toolbarMenuCallback = new ToolbarMenuCallback(this);
            ToolbarWrapper wrapper = this.toolbarWrapper;
            Toolbar toolbar = wrapper.toolbar;
            toolbar.N = presenterCallback;
            toolbar.O = toolbarMenuCallback;
            ActionMenuView actionMenuView = toolbar.a;
            if (actionMenuView != null) {
                actionMenuView.u = presenterCallback;
                actionMenuView.v = toolbarMenuCallback;
            }
            this.menuCreated = true;
        }
        // Returns the toolbar's menu on every call, not only the first.
        return this.toolbarWrapper.toolbar.getMenu();
    }
}
