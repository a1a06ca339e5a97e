package app.tasks

import com.ixrito.controlcenter.phonecontrol.ui.BackgroundActivity

/**
 * Selects tab position of the background screen (kind 2, posted by ShowPagerAfterLoad). Kinds 0
 * (font-load failure) and 1 (side-sheet settle) were material/font library internals and are left
 * out.
 */
class DeferredAction(val position: Int, val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        val owner = target
        val index = position
        when (kind) {
            else -> {
                val binding = (owner as BackgroundActivity).binding
                val tab = binding.tabLayout.getTabAt(index)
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
