/*
 * Holds one page's items on a grid of 4 columns by 8 rows and keeps them apart. addItem and
 * moveItem set a position, then placeItem clears the location of any item they collide with.
 * compactLayout then puts each unplaced item in the first free slot that fits, and sortItems
 * reorders the list with ItemModeComparator. The plain add methods only append, and
 * addItemsAndCompact places only the items still at -1. Equality checks here use ItemMode's
 * data-class equals, so items are matched on all their fields, id included.
 */
package com.ixrito.controlcenter.phonecontrol.service.controlcenter.item

import app.ui.ItemModeComparator

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class ItemPage(
    @SerializedName("icon") var icon: String = "\uDBC0\uDC01",
    @SerializedName("arrItem") val arrItem: ArrayList<ItemMode> = arrayListOf()
) {
    /**
     * A null item is ignored. remove drops only the first element whose fields are all equal.
     */
    fun removeItem(item: ItemMode?) {
        if (item == null) return
        arrItem.remove(item)
    }

    private fun placeItem(item: ItemMode) {
        var displaced = false
        //check overlap item
        arrItem.forEach {
            // Any other item colliding with item loses its location, and compactLayout places it
            // again later.
            if (it != item && it.overlapsMode(item)) {
                it.clearLocation()
                displaced = true
            }
        }
        if (displaced) {
            // Walks single cells outward from item's index, first down to 0 and then up to index
            // 32. It clears every other item that covers a cell and stops in each direction at the
            // first cell that no other item covers.
            val itemIndex = item.getCellIndex()
            for (i in itemIndex downTo 0) {
                val spaceX = i % 4
                val spaceY = i / 4
                var canPlace = true
                for (other in arrItem) {
                    if (other == item) {
                        continue
                    }
                    if (other.overlaps(spaceX, spaceY, 1, 1)) {
                        other.clearLocation()
                        canPlace = false
                    }
                }
                if (canPlace) break
            }
            for (i in itemIndex + 1..32) {
                val spaceX = i % 4
                val spaceY = i / 4
                var canPlace = true
                for (other in arrItem) {
                    if (other == item) {
                        continue
                    }
                    if (other.overlaps(spaceX, spaceY, 1, 1)) {
                        other.clearLocation()
                        canPlace = false
                    }
                }
                if (canPlace) break
            }
        }
    }

    fun addItem(item: ItemMode) {
        // Only these two type and style pairs replace the page icon.
        if (item.type == 9 && item.style == 0x3c) {
            icon = "\uDBC1\uDD80"
        } else if (item.type == 12 && item.style == 5) {
            icon = "\uDBC1\uDC6A"
        }
        // The new item takes the top-left cell, so placeItem displaces whatever is there before
        // compactLayout re-places the displaced items.
        item.locX = 0
        item.locY = 0
        arrItem.add(item)
        placeItem(item)
        compactLayout()
        sortItems()
    }

    fun addItemsAndCompact(items: ArrayList<ItemMode>) {
        arrItem.addAll(items)
        compactLayout()
    }

    fun appendItems(toAdd: ArrayList<ItemMode>) = addItemsWithoutSort(toAdd)

    fun addItemsWithoutSort(toAdd: ArrayList<ItemMode>) {
        arrItem.addAll(toAdd)
    }

    @Suppress("SameParameterValue")
    fun moveItem(item: ItemMode, targetX: Int, targetY: Int): Boolean {
        // Returns false and changes nothing when the item is already at the target, or when any
        // item with a larger area overlaps the target rectangle. A 1x1 dropped onto a 2x2 is
        // refused, while one dropped onto another 1x1 displaces it.
        if (item.locX == targetX && item.locY == targetY) {
            return false
        }
        arrItem.forEach {
            if (it != item) {
                if (it.overlaps(targetX, targetY, item.spanX, item.spanY)
                    && it.getArea() > item.getArea()
                ) return false
            }
        }
        item.apply {
            locX = targetX
            locY = targetY
        }
        placeItem(item)
        compactLayout()
        sortItems()
        return true
    }

    fun isEmpty(): Boolean {
        return arrItem.isEmpty()
    }

    fun overflowsWith(item: ItemMode?): Boolean {
        if (item == null) return true
        // Sums the areas of the existing items plus the new one and compares the total with 32
        // cells. A page using 30 cells plus a 2x2 item totals 34, so it overflows, and a null item
        // counts as overflowing.
        var i = item.getArea()
        arrItem.forEach {
            i += it.getArea()
        }
        return i > 32
    }

    fun sortItems() {
        if (arrItem.size > 1) {
            val comparator = ItemModeComparator(3)
            arrItem.sortWith(comparator)
        }
    }

    // puts every unplaced item on the first free cell of the 4x8 grid where it fits
    fun compactLayout() {
        var placed: Boolean
        arrItem.forEach outer@{
            // Only locX is checked to tell whether an item is unplaced.
            if (it.locX == -1) {
                for (y in 0..7) {
                    for (x in 0..3) {
                        // Skips positions where the item would spill past column 4 or row 8, so a
                        // 4-wide item is tried only at x = 0.
                        if (x + it.spanX > 4 || y + it.spanY > 8) continue
                        placed = true
                        for (i2 in arrItem) {
                            if (i2 == it) continue
                            // Only placed items block a position, and list order decides which
                            // item gets the earlier cells. An item that fits nowhere keeps locX
                            // -1.
                            if (i2.locX != -1 && i2.overlaps(x, y, it.spanX, it.spanY)) {
                                placed = false
                                break
                            }
                        }
                        if (placed) {
                            it.apply {
                                locX = x
                                locY = y
                            }
                        }
                        if (placed) return@outer
                    }
                }
            }
        }
    }
}
