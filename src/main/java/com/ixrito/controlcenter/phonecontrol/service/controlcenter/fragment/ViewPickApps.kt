package com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment

import app.ui.adapters.ItemListAdapter
import android.content.Context
import android.util.AttributeSet
import app.binding.PickAppsBinding
import callback.ItemPickerResult
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode
import common.AppSettings
import ui.panel.AppsPickRunnable
import ui.panel.BaseBindingLayout
import ui.panel.IconPickListener

/**
 * App picker that slides up to translation 0 on expand and back down by hiddenTranslationY on
 * collapse.
 */
class ViewPickApps(context: Context, attributeSet: AttributeSet) : BaseBindingLayout(context, attributeSet) {

    private var pickerResult: ItemPickerResult? = null

    private val items: ArrayList<ItemMode> = ArrayList<ItemMode>()
    private val adapter: ItemListAdapter
    private val hiddenTranslationY: Float
    var locked: Boolean = false
    var itemMode: ItemMode? = null

    init {
        // The adapter is built over the same items list, so changes to items appear in the list.
        adapter = ItemListAdapter(items, 0, IconPickListener(this))
        // The hidden offset is the screen height minus the panel height.
        hiddenTranslationY = AppSettings.getScreenHeight(context) - getContext().resources
            .getDimension(R.dimen.original_attr_height)
    }

    public override fun expand() {
        super.expand()
        (binding as PickAppsBinding).layout.animate().translationY(0f)
            .setDuration(300)
            .withEndAction(AppsPickRunnable(this, 1)).start()
    }

    public override fun collapse() {
        // While locked, collapse is ignored entirely, including the base collapse.
        if (locked) return
        super.collapse()
        (binding as PickAppsBinding).search.setFocused(false)
        (binding as PickAppsBinding).layout.animate().translationY(hiddenTranslationY)
            .setDuration(300)
            .withEndAction(AppsPickRunnable(this, 0)).start()
    }

    fun setItemPickerResult(itemPickerResult: ItemPickerResult) {
        pickerResult = itemPickerResult
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
