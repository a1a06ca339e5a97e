package app.pages

import app.tasks.DelayedRunnable
import android.os.Handler
import android.os.Looper
import app.util.AndroidUtils
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageManager

class PageLayout(
    manager: PageManager,
    val callback: PageItemListener
) {

    /**
     * Difference of two dimensions, so it can be negative; it is the gap between pages in
     * pageStride.
     */
    val pageSpacing: Float = manager.resources.getDimension(R.dimen.space_12) - manager.resources.getDimension(R.dimen.space_16)
    val owner: PageItemListener = callback
    /** 1 over the page, 2 held at its top edge, 3 held below it (DelayedRunnable 7 then turns the page). */
    var dragUp: Int = 0
    var lastUpdateTimeMs: Long = 0
    val cellSize: Int = AndroidUtils.getGridItemSize(manager.context)
    /** Top of the page grid in the panel. */
    val topEdge: Int get() = owner.manager.binding.pager.y.toInt()
    // Centers a row of four items horizontally
    val sidePadding: Int = (manager.resources.displayMetrics.widthPixels - (cellSize * 4)) / 2
    /**
     * Distance from one page to the next: eight items plus the gap, e.g. itemSize 100 and
     * pageSpacing 10 give 810.
     */
    val pageStride: Float = (cellSize * 8) + pageSpacing
    val dragHandler: Handler = Handler(Looper.getMainLooper())
    val dragRunnable: DelayedRunnable

    init {
        manager.setOnDragListener(TileDragListener(this))
        dragRunnable = DelayedRunnable(7, this)
    }

}
