/*
 * Sliding sheet for choosing an app. Its list adapter is built at construction over the items
 * list. expand slides the layout to y 0, while collapse hides the search and slides the layout
 * down to hiddenTranslationY. Each ends with an AppsPickRunnable given this view and 1 or 0. While
 * locked is true, collapse does nothing, so the sheet stays open.
 */
package com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment

import app.ui.adapters.ItemListAdapter
import android.content.Context
import android.util.AttributeSet
import app.binding.PickAppsBinding
import app.callbacks.ItemPickerResult
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode
import app.settings.AppSettings
import ui.panel.AppsPickRunnable
import ui.panel.BaseBindingLayout
import ui.panel.IconPickListener
import app.model.AppInfo

class ViewPickApps(context: Context, attributeSet: AttributeSet) : BaseBindingLayout(context, attributeSet) {

    var pickerResult: ItemPickerResult? = null

    val items: ArrayList<AppInfo> = ArrayList<AppInfo>()
    val adapter: ItemListAdapter
    val hiddenTranslationY: Float
    var locked: Boolean = false
    var itemMode: ItemMode? = null

    init {
        adapter = ItemListAdapter(items, 0, IconPickListener(this))
        // Screen height minus a dimension resource. For example, a 2400 px screen and a 600 px
        // dimension give a hidden offset of 1800 px.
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
        // Returning early also skips super.collapse, so the base class sees no collapse while the
        // sheet is locked.
        if (locked) return
        super.collapse()
        (binding as PickAppsBinding).search.hideSearch(false)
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
