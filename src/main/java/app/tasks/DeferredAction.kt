package app.tasks

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import android.view.View
import com.google.android.material.sidesheet.SideSheetBehavior
*/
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
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
            0 -> (owner as FontLoadCallback).onFontFailed(index)
            1 -> {
                val sheetBehaviorImpl = owner as SideSheetBehavior<*>
                val view = sheetBehaviorImpl.p.get() as View?
                if (view != null) {
                    sheetBehaviorImpl.t(view, index, false)
                }
            }
*/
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
