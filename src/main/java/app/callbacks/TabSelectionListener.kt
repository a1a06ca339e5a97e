package app.callbacks

import com.google.android.material.tabs.TabLayout
import com.ixrito.controlcenter.phonecontrol.custom.TabCustom

/**
 * Keeps the TabCustom selected look in step with the tab. Tabs without a TabCustom view are
 * skipped by the safe cast.
 */
class TabSelectionListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        (tab.customView as TabCustom?)?.setTabSelected(true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        (tab.customView as TabCustom?)?.setTabSelected(false)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
