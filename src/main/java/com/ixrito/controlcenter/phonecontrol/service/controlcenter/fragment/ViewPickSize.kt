/*
 * Bottom sheet listing the size variants of one tile type. setSize rebuilds modes, notifies the
 * adapter and slides the sheet up. A choice arriving through onItemModeChanged closes the sheet
 * and forwards the mode to pickerResult. binding must already hold a PickSizeBinding, since both
 * setSize and collapse cast it.
 */
package com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment

import app.binding.PickSizeBinding
import app.callbacks.ItemPickerResult
import app.ui.adapters.ModeAdapter
import ui.panel.BaseBindingLayout

import android.content.Context
import android.util.AttributeSet

import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode

class ViewPickSize(context: Context, attributeSet: AttributeSet) : BaseBindingLayout(context, attributeSet), ItemPickerResult {
    var pickerResult: ItemPickerResult? = null
        set(value) {
            field = value
        }
    
    val modes = ArrayList<ItemMode>()
    
    /**
     * Unlike the other sheets, the hidden offset here is the fixed dimension alone, not derived
     * from the screen height.
     */
    val translationOffset = context.resources.getDimension(2131166786)
    
    var adapter: ModeAdapter? = null
    
    override fun collapse() {
        super.collapse()
        (binding as PickSizeBinding).layout.animate()
            .translationY(translationOffset)
            .setDuration(300)
            .start()
    }
    
    fun setIconPickResult(itemPickerResult: ItemPickerResult) {
        pickerResult = itemPickerResult
    }
    
    /** A size was chosen: the sheet closes and the tile goes to the panel. */
    override fun onItemModeChanged(itemMode: ItemMode) {
        collapse()
        // If no pickerResult is set, the choice is dropped and the sheet only closes.
        pickerResult?.onItemPicked(itemMode)
    }

    /**
     * Opens the sheet through super.expand, since this class has no expand of its own. Type 9 gets
     * two variants, keys 50 and 60. Any other type gets five variants, keys 1 to 5: setSize(12),
     * for example, yields value pairs (2,2), (4,1), (4,2), (4,4) and (4,8), all with one title.
     */
    fun setSize(mode: Int) {
        modes.clear()
        if (mode == 9) {
            modes.add(ItemMode(mode, 2, 2, 2131230976, -1, 50, null, null, title = context.getString(2131951725)))
            modes.add(ItemMode(mode, 4, 8, 2131230980, -1, 60, null, null, title = context.getString(2131951725)))
        } else {
            modes.add(ItemMode(mode, 2, 2, 2131230976, -1, 1, null, null, title = context.getString(2131951948)))
            modes.add(ItemMode(mode, 4, 1, 2131230977, -1, 2, null, null, title = context.getString(2131951948)))
            modes.add(ItemMode(mode, 4, 2, 2131230978, -1, 3, null, null, title = context.getString(2131951948)))
            modes.add(ItemMode(mode, 4, 4, 2131230979, -1, 4, null, null, title = context.getString(2131951948)))
            modes.add(ItemMode(mode, 4, 8, 2131230980, -1, 5, null, null, title = context.getString(2131951948)))
        }
        // modes is rebuilt in place, so the adapter is told only once the list is complete. If no
        // adapter is set, nothing is redrawn.
        adapter?.notifyDataSetChanged()
        super.expand()
        (binding as PickSizeBinding).layout.animate()
            .translationY(0f)
            .setDuration(300)
            .start()
    }
    
    companion object {
        const val DEFAULT_SIZE = 0
    }
}
