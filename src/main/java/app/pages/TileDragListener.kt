/*
 * Handles drag-and-drop of a tile on one PageLayout, using shared state on the layout (dragUp,
 * lastUpdateTimeMs, dragHandler, dragRunnable) and on its owner's manager (dragItem, dragStartX/Y,
 * pages, adapter). On DRAG_STARTED it clears that state and puts the dragged tile into drag
 * drawing. On DRAG_LOCATION it either schedules the layout's dragRunnable when the pointer is
 * above or below the grid, or turns the pointer into a grid cell and asks the current page to move
 * the item there. On DRAG_ENDED it ends drag drawing, moves items of the current page whose locX
 * is -1 onto a new page inserted after it, and re-sorts every page; every event returns true.
 */
package app.pages

import android.view.DragEvent
import android.view.View
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemPage

class TileDragListener(private val layout: PageLayout) : View.OnDragListener {

    override fun onDrag(view: View, dragEvent: DragEvent): Boolean {
        val pageLayout = this.layout
        when (dragEvent.action) {
            // Action 1 is DRAG_STARTED; the -1 origin makes the first in-grid cell always count as
            // a new position.
            1 -> {
                pageLayout.dragUp = 0
                dragEvent.x
                dragEvent.y
                val controlCenterManager = pageLayout.owner.manager
                controlCenterManager.dragStartX = -1
                controlCenterManager.dragStartY = -1
                // drag=true switches the tile to outline-only drawing.
                controlCenterManager.dragItem?.drag = true
                return true
            }
            // Action 2 is DRAG_LOCATION; y is compared with the grid's top edge and with the top
            // edge plus pageStride.
            2 -> {
                val x = dragEvent.x
                val y = dragEvent.y
                val i = pageLayout.topEdge
                val runnable = pageLayout.dragRunnable
                val handler = pageLayout.dragHandler
                // Above or below the grid the delayed runnable is scheduled once per zone entry
                return if (y < i) {
                    // dragUp is 2 above the grid, 3 below and 1 inside, so passing back through
                    // the grid lets a zone schedule again; removing callbacks first keeps at most
                    // one pending run.
                    if (pageLayout.dragUp != 2) {
                        pageLayout.dragUp = 2
                        handler.removeCallbacks(runnable)
                        handler.postDelayed(runnable, 650)
                        true
                    } else {
                        true
                    }
                } else if (y > i + pageLayout.pageStride) {
                    if (pageLayout.dragUp != 3) {
                        pageLayout.dragUp = 3
                        handler.removeCallbacks(runnable)
                        handler.postDelayed(runnable, 650)
                        true
                    } else {
                        true
                    }
                } else {
                    // Converts the pointer to fractional cell coordinates; the column is held to
                    // 0..3.9 here, while the row is only limited after rounding.
                    pageLayout.dragUp = 1
                    val i2 = pageLayout.cellSize
                    val f = y - i
                    val f2: Float = f / i2
                    val f3 = x - pageLayout.sidePadding
                    var f5 = f3 / i2
                    val f6: Float = 0f
                    if (f5 < f6) {
                        f5 = f6
                    } else if (f5 > 3.9f) {
                        f5 = 3.9f
                    }
                    // Throttle: at most one move attempt per 250 ms, and positions in between are
                    // dropped.
                    if (System.currentTimeMillis() - pageLayout.lastUpdateTimeMs > 250) {
                        pageLayout.lastUpdateTimeMs = System.currentTimeMillis()
                        val controlCenterManager = pageLayout.owner.manager
                        val controlCollection = controlCenterManager.binding
                        val currentItemIndex = controlCollection.pager.getCurrentItem()
                        val pageControl =
                            controlCenterManager.getPageControl(currentItemIndex)
                        val controlTile = controlCenterManager.dragItem
                        val m3 = controlTile?.getItemMode
                        // Moves only when the current page has a view and its item list holds the
                        // dragged mode.
                        if (pageControl != null &&
                            controlCenterManager.pages[currentItemIndex].arrItem.contains(m3)
                        ) {
                            if (m3 != null) {
                                // Centers the item on the pointer by subtracting half its span,
                                // rounds, then clamps it into 4 columns and 8 rows; e.g. cellSize
                                // 200, topEdge 100, sidePadding 40, pointer (540,500) and a 2×2
                                // item give column round(1.5)=2 and row round(1.0)=1, while a
                                // column value of 3.9 rounds to 3 and is capped to 2.
                                var width = java.lang.Math.round(f5 - (m3.spanX.toFloat() / 2))
                                var roundToInt1 =
                                    java.lang.Math.round(f2 - (m3.spanY.toFloat() / 2))
                                if (m3.spanX + width > 4) {
                                    width = 4 - m3.spanX
                                }
                                if (width < 0) {
                                    width = 0
                                }
                                if (m3.spanY + roundToInt1 > 8) {
                                    roundToInt1 = 8 - m3.spanY
                                }
                                if (roundToInt1 < 0) {
                                    roundToInt1 = 0
                                }
                                // The same cell as last time does nothing; otherwise the cell is
                                // recorded before moveItem, so a refused move is not retried until
                                // the cell changes.
                                if (controlCenterManager.dragStartX == width &&
                                    controlCenterManager.dragStartY == roundToInt1
                                ) {
                                    true
                                } else {
                                    controlCenterManager.dragStartX = width
                                    controlCenterManager.dragStartY = roundToInt1
                                    if (controlCenterManager.pages[currentItemIndex]
                                            .moveItem(m3, width, roundToInt1)
                                    ) {
                                        // Views are refreshed only when moveItem returns true.
                                        pageControl.refreshViews()
                                    }
                                    true
                                }
                            } else {
                                true
                            }

                        } else {
                            true
                        }

                    } else {
                        true
                    }
                }
            }
            // Action 4 is DRAG_ENDED: cancels any pending edge run, restores the tile's pulse from
            // the manager's status and ends drag drawing.
            4 -> {
                kotlin.run {
                    pageLayout.dragHandler.removeCallbacks(pageLayout.dragRunnable)
                    val controlCenterManager = pageLayout.owner.manager
                    controlCenterManager.dragItem?.setStatusAndAnimate(controlCenterManager.status)
                    controlCenterManager.dragItem?.drag = false
                    // Items dropped outside the grid are moved to a new page after the current one
                    val arrayList = ArrayList<ItemMode>()
                    val pages = controlCenterManager.pages
                    val controlCollection = controlCenterManager.binding
                    // Collects items of the current page with locX -1, the same value ControlTile
                    // hides with alpha 0.
                    val it = pages[controlCollection.pager.getCurrentItem()].arrItem.iterator()
                    while (it.hasNext()) {
                        val m5 = it.next()
                        if (m5.locX == -1) {
                            arrayList.add(m5)
                        }
                    }

                    if (arrayList.isNotEmpty()) {
                        pages[controlCollection.pager.getCurrentItem()].arrItem.removeAll(arrayList.toSet())
                        val currentItemIndex = controlCollection.pager.getCurrentItem()
                        val i7 =
                            controlCenterManager.getPageControl(currentItemIndex);
                        // With a page view present, the tile views of the collected items are
                        // detached and dropped from itemViews; without one, the adapter is told
                        // the current page changed.
                        if (i7 != null) {
                            val modes = arrayList.iterator()
                            while (modes.hasNext()) {
                                val itemMode = modes.next()
                                val views = i7.itemViews;
                                val tiles = views.iterator()
                                while (tiles.hasNext()) {
                                    val next: ControlTile = tiles.next()
                                    if (next.getItemMode == itemMode) {
                                        if (i7.indexOfChild(next) != -1) {
                                            i7.removeView(next)
                                        }
                                        views.remove(next)
                                        break
                                    }
                                }
                            }
                        } else {
                            val adapter = controlCenterManager.adapter
                            if (adapter != null) {
                                adapter.notifyItemRangeChanged(currentItemIndex, 1)
                            }
                        }
                        // The new page receives the collected items compacted and is inserted
                        // right after the current page, then the adapter and dot indicator are
                        // told about the extra page.
                        val itemPage = ItemPage()
                        itemPage.addItemsAndCompact(arrayList)
                        pages.add(controlCollection.pager.getCurrentItem() + 1, itemPage)
                        val adapter = controlCenterManager.adapter
                        if (adapter != null) {
                            adapter.notifyItemRangeInserted(controlCollection.pager.getCurrentItem() + 1, 1)
                        }
                        controlCollection.dotPager.updateDots()
                    }
                    // Every page is sorted at each drag end, even when nothing moved.
                    val pageIterator = pages.iterator()
                    while (pageIterator.hasNext()) {
                        pageIterator.next().sortItems()
                    }
                }
                return true
            }
            else -> {
                return true
            }
        }
    }
}
