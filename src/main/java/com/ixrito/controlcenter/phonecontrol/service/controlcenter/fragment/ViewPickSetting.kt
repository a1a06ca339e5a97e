/*
 * Bottom sheet for a settings list that holds the picker callback, the ItemMode being worked on
 * and a SettingsAdapter. expand resets modified and slides the layout up over 300 ms. collapse
 * first hides the search field, then slides the layout down and runs a TaskRunner when the slide
 * ends. Both methods cast binding to PickSettingBinding, so it must hold one before either is
 * called.
 */
package com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment

import app.binding.PickSettingBinding
import app.callbacks.ItemPickerResult
import app.settings.AppSettings
import app.ui.adapters.SettingsAdapter
import app.ui2.TaskRunner
import ui.panel.BaseBindingLayout

import android.content.Context
import android.util.AttributeSet

import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode

class ViewPickSetting(context: Context, attributeSet: AttributeSet) : BaseBindingLayout(context, attributeSet) {
    var pickerResult: ItemPickerResult? = null
        set(value) {
            field = value
        }
    var itemMode: ItemMode? = null
        set(value) {
            field = value
        }
    
    var pickListener: SettingsAdapter? = null
        set(value) {
            field = value
        }

    /**
     * Same hidden offset as in ViewPickItem: the screen height less a fixed dimension, fixed at
     * construction.
     */
    val translationOffset = AppSettings.getScreenHeight(context) - context.resources.getDimension(2131166525)

    var modified = false
    
    override fun collapse() {
        super.collapse()
        (binding as PickSettingBinding).search.hideSearch(false)
        (binding as PickSettingBinding).layout.animate().translationY(translationOffset).setDuration(300).withEndAction(
            TaskRunner(16, this)
        ).start()
    }
    
    override fun expand() {
        super.expand()
        // Reset on every opening, so it starts false each time the sheet is shown.
        modified = false
        (binding as PickSettingBinding).layout.animate()
            .translationY(0f)
            .setDuration(300)
            .start()
    }

    fun setItemPickerResult(itemPickerResult: ItemPickerResult) {
        pickerResult = itemPickerResult
    }


    companion object {
        const val DEFAULT_TIMEOUT = 0

    }
}
