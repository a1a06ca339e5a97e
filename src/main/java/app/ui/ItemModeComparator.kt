package app.ui

import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode

/** Orders a page's tiles. Kind 3 (the one ItemPage uses): grid reading order, row by row. */
class ItemModeComparator(val kind: Int) : Comparator<ItemMode> {
    override fun compare(a: ItemMode, b: ItemMode): Int = a.getCellIndex().compareTo(b.getCellIndex())
}
