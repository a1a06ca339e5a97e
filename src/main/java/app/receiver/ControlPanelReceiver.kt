package app.receiver

import android.content.Context
import app.callbacks.ItemPickerResult
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageManager

/**
 * Result of the second-level pickers (settings, apps, sizes, widgets): the chosen tile is placed
 * on the panel and the layout saved.
 */
class ControlPanelReceiver(val context: Context, val kind: Int, val manager: PageManager) : ItemPickerResult {
    override fun onItemModeChanged(itemMode: ItemMode) {
        PageManager.addOrShowMode(manager, itemMode)
    }
}
