package app.callbacks

import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode

/** Receives the tile a picker (apps, items, settings, sizes, widgets) produced. */
interface ItemPickerResult {
    fun onItemModeChanged(itemMode: ItemMode)
    fun onItemPicked(itemMode: ItemMode) = onItemModeChanged(itemMode)
    fun onPicked(itemMode: ItemMode) = onItemModeChanged(itemMode)
}
