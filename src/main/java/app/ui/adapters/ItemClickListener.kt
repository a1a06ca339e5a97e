package app.ui.adapters

import android.view.View
import app.callbacks.ItemPickerResult
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode

/** A catalogue entry (kind 0) or a size preview (kind 1) was tapped: the picker gets its tile. */
class ItemClickListener(val result: ItemPickerResult, val itemMode: ItemMode, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        result.onItemModeChanged(itemMode)
    }
}
