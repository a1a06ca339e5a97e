package ui.panel;

import ui.items.SettingChangeListener;

import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickSetting;

/**
 * Keeps a reference to the ViewPickSetting and declares no methods of its own.
 */
public final class SettingPickListener implements SettingChangeListener {
    public final ViewPickSetting setting;

    public SettingPickListener(ViewPickSetting viewPickSetting) {
        this.setting = viewPickSetting;
    }
}
