package app.tasks

import app.pages.PageLayout
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageManager

/**
 * Kind 7 (target PageLayout): a dragged tile held at the top (dragUp 2) or bottom (3) edge of the
 * page turns the pager one page and carries the tile onto it.
 */
class DelayedRunnable(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        val layout = target as PageLayout
        val manager = layout.owner.manager
        val current = manager.binding.pager.currentItem
        val next = when (layout.dragUp) {
            2 -> current - 1
            3 -> current + 1
            else -> return
        }
        if (next < 0 || next >= manager.pages.size) return
        manager.binding.pager.setCurrentItem(next, true)
        PageManager.moveItem(manager, next, current)
    }
}
