package app.callbacks

import com.google.android.material.tabs.TabLayout
import app.click.TabItemView

/**
 * Keeps the TabItemView selected look in step with the tab. Tabs without a TabItemView are
 * skipped by the safe cast.
 */
class TabSelectionListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        (tab.customView as TabItemView?)?.setTabSelected(true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        (tab.customView as TabItemView?)?.setTabSelected(false)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
