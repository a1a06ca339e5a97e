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
    var dragPage: Int = 0
    var dragStartTime: Long = 0
    val itemSize: Int = AndroidUtils.getGridItemSize(manager.context)
    // Centers a row of four items horizontally
    val sidePadding: Int = (manager.resources.displayMetrics.widthPixels - (itemSize * 4)) / 2
    /**
     * Distance from one page to the next: eight items plus the gap, e.g. itemSize 100 and
     * pageSpacing 10 give 810.
     */
    val pageStride: Float = (itemSize * 8) + pageSpacing
    val handler: Handler = Handler(Looper.getMainLooper())
    val dragHelper: DelayedRunnable

    init {
        manager.setOnDragListener(TileDragListener(this))
        dragHelper = DelayedRunnable(7, this)
    }

}
