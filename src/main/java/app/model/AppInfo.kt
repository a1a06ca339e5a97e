package app.model

import android.graphics.drawable.Drawable

/**
 * A launchable app: package, activity class, label and icon (picker rows and app-shortcut tiles).
 */
data class AppInfo(val pkg: String, val className: String, val label: String, val icon: Drawable?)
