/*
 * Implements SearchResultListener while holding the ViewPickSetting it was created for; it
 * declares no methods of its own here.
 */
package ui.panel;

import app.ui.items.SearchResultListener;

import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickSetting;

public final class SettingPickListener implements SearchResultListener {
    public final ViewPickSetting setting;

    public SettingPickListener(ViewPickSetting viewPickSetting) {
        this.setting = viewPickSetting;
    }
}
