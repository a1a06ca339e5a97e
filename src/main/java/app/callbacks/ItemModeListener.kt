package app.callbacks

import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode

/** Receives a tile chosen in the "add item" catalogue. */
interface ItemModeListener {
    fun onItemModeChanged(itemMode: ItemMode)
}
