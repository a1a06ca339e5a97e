/*
 * Copies the picked app's class, label and package into the picker's item, reports it, then
 * collapses; a null item only collapses.
 */
package ui.panel

import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickApps
import app.model.AppInfo
import app.callbacks.IconPickerCallback

class IconPickListener(val pickApps: ViewPickApps) : IconPickerCallback {
    override fun onIconPicked(itemIcon: AppInfo) {
        pickApps.itemMode?.apply {
            className = itemIcon.className
            name = itemIcon.label
            pkg = itemIcon.pkg
            pickApps.pickerResult?.onItemPicked(this)
        }
        pickApps.collapse()
    }
}
