package app.callbacks

import app.model.AppInfo

/** Receives the app chosen in the apps picker. */
interface IconPickerCallback {
    fun onIconPicked(itemIcon: AppInfo)
}
