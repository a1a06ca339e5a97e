package app.tasks

import android.view.View
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.ixrito.controlcenter.phonecontrol.ui.BackgroundActivity

/**
 * position reaches each branch as the value it needs: the failure code, the index passed to t, or
 * the tab index.
 */
class DeferredAction(val position: Int, val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        val owner = target
        val index = position
        when (kind) {
            0 -> (owner as FontLoadCallback).onFontFailed(index)
            1 -> {
                val sheetBehaviorImpl = owner as SideSheetBehavior<*>
                val view = sheetBehaviorImpl.p.get() as View?
                if (view != null) {
                    sheetBehaviorImpl.t(view, index, false)
                }
            }
            else -> {
                val binding = (owner as BackgroundActivity).binding
                val tab = (binding.tabs as TabLayout).getTabAt(index)
                // An out-of-range index makes getTabAt return null, so no tab is selected. A tab
                // with no parent throws.
                if (tab != null) {
                    val tabLayout = tab.parent ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
                    tabLayout.selectTab(tab, true)
                }
            }
        }
    }
}
