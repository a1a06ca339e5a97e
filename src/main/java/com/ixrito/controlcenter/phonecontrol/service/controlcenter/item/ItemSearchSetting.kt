package com.ixrito.controlcenter.phonecontrol.service.controlcenter.item

/**
 * One entry of the settings-shortcut picker: an `android.settings.*` action and the name the list
 * shows and searches ("android.settings.WIFI_SETTINGS" -> "Wifi settings").
 */
class ItemSearchSetting(val action: String) {
    val name: String = action.substringAfterLast('.').replace('_', ' ').lowercase().replaceFirstChar { it.uppercase() }
}
