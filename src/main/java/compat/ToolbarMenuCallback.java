/*
 * Connects the menu events of a ToolbarActionBar to the bar's window callback.
 */
package compat;

import android.view.MenuItem;
import android.view.Window;

import menu.MenuCallback;
import menu.MenuModel;
import widget.MenuItemClickListener;

public final class ToolbarMenuCallback implements MenuItemClickListener, MenuCallback {
    public final ToolbarActionBar wrapper;

    public ToolbarMenuCallback(ToolbarActionBar toolbarActionBar) {
        wrapper = toolbarActionBar;
    }

    @Override // menu.MenuCallback
    public final boolean onMenuItemSelected(MenuModel menuModel, MenuItem menuItem) {
        // Never handles an item selection itself; it always reports false.
        return false;
    }

    @Override // menu.MenuCallback
    public final void onMenuModeChange(MenuModel menuModel) {
        ToolbarActionBar toolbarActionBar = wrapper;
        // When the toolbar's p() returns true, the panel is reported closed. Otherwise the menu is
        // reported opened only if onPreparePanel for feature 0, the options panel, returns true.
        boolean p = toolbarActionBar.toolbarWrapper.toolbar.p();
        Window.Callback callback = toolbarActionBar.windowCallback;
        if (p) {
            callback.onPanelClosed(108, menuModel);
        } else if (callback.onPreparePanel(0, null, menuModel)) {
            callback.onMenuOpened(108, menuModel);
        }
    }
}
