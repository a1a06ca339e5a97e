/*
 * Runs the action for a tapped control-center tile, chosen by the ItemMode's type and style.
 * Depending on the tile, it toggles rotation, the torch, auto-sync, the ringer or Bluetooth in
 * place, opens a system screen or another app, or fires an accessibility global action.
 * performAction first splits off type 14, which goes to the global-action chain. Every other type
 * goes through one `when`, and type 9 hands off to runQuickSetting. Each path keeps a hideWindow
 * flag that starts true and is cleared by in-place toggles, and at the end host hides the overlay
 * only if the flag is still set. Most launches catch their failure and fall back to another app or
 * screen, or to a short toast.
 */
package app.control

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.UserHandle
import android.widget.Toast
import app.mode.ModeActionHandler
import app.util.findLauncherApp
import app.model.AppInfo
import app.pages.ControlTile
import app.settings.AppSettings
import app.ui2.TaskRunner
import app.util.AndroidUtils
import app.widget.CountdownView
import app.widget.ModeWidget
import app.widget.ItemWeather
import com.karumi.dexter.Dexter
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.service.ServiceAccessibility
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageControl
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageManager

/**
 * Handles taps on the control center's mode tiles and quick settings.
 * The dispatcher drives UI through its owning [OverlayController] ([host]).
 */
internal class ModeActionDispatcher(val host: OverlayController) : ModeActionHandler {

    /**
     * Handles one tap on a tile. Every type except 14 returns early after its own hide check, so
     * the global-action code below runs only for type 14. A type or style that matches no branch
     * does nothing, but the overlay is still hidden because hideWindow stays true.
     */
    override fun performAction(tile: ControlTile, mode: ItemMode) {
        var hideWindow = true
        val type = mode.type
        if (type != 14) {
            when (type) {
                2 -> {
                    when (mode.style) {
                        0 -> {
                            // displayConfig is force-unwrapped, so host must have it set before a
                            // rotation tile is tapped. Rotation 1 becomes 0, and any other value,
                            // 0 included, becomes 1.
                            val displayConfig = host.displayConfig!!
                            displayConfig.rotation =
                                if (displayConfig.rotation == 1) 0 else 1
                            // Only a ModeWidget has its alpha2 flag flipped and its loop animation
                            // restarted; other tile classes just change the rotation.
                            if (tile is ModeWidget) {
                                tile.alpha2 = !tile.alpha2
                                tile.loopAnimator.start()
                            }
                            hideWindow = false
                        }

                        // Without RECORD_AUDIO, a Dexter request starts with
                        // MultiPermissionListener kind 0, whose grant callback does nothing. The
                        // countdown does not advance and the overlay is hidden, so the user has to
                        // tap again after granting.
                        1 -> if (!AppSettings.hasPermission(host.service, "android.permission.RECORD_AUDIO")) {
                            Dexter.withContext(host.service)
                                .withPermission("android.permission.RECORD_AUDIO")
                                .withListener(MultiPermissionListener(0, host)).check()
                        } else {
                            // With the permission, only a CountdownView tile advances, and the
                            // overlay stays open in either case.
                            if (tile is CountdownView) {
                                tile.advance()
                            }
                            hideWindow = false
                        }

                        // The TaskRunner built with 12 and host is posted to the main looper 500
                        // ms later. hideWindow stays true, so the hide at the end of this method
                        // is requested before the task runs.
                        2 -> Handler(Looper.getMainLooper()).postDelayed(
                            TaskRunner(12, host),
                            500L
                        )

                        4 -> {
                            // Expands the time-screen content inside the page binding instead of
                            // launching anything, and keeps the overlay open.
                            host.pageManager.binding.timeScreen.content.expand()
                            hideWindow = false
                        }
                    }
                }

                3 -> when (mode.style) {
                    0 -> {
                        val displayConfig = host.displayConfig!!
                        val cameraManager: CameraManager = displayConfig.cameraManager
                        try {
                            // Uses the first camera id. An empty id list throws inside the try and
                            // ends in the not_supported toast, like any other camera error.
                            val cameraId = cameraManager.cameraIdList[0]
                            // Below API 33 the torch is a plain on/off toggle: torchOn is flipped
                            // first and then passed to setTorchMode.
                            if (Build.VERSION.SDK_INT < 33) {
                                displayConfig.torchOn = !displayConfig.torchOn
                                cameraManager.setTorchMode(cameraId, displayConfig.torchOn)
                            } else {
                                // Remember the device's torch level the first time it is used
                                if (displayConfig.torchLevel == -1) {
                                    // A torchLevel of -1 means the level has not been read yet.
                                    // The maximum level from the camera characteristics replaces
                                    // defaultTorchLevel only when that key is present; otherwise
                                    // the old default is kept.
                                    displayConfig.torchLevel =
                                        cameraManager.getTorchStrengthLevel(cameraId)
                                    displayConfig.defaultTorchLevel = cameraManager.getCameraCharacteristics(cameraId)
                                        .get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL) ?: displayConfig.defaultTorchLevel
                                }
                                // On API 33 and above, a torch marked on is switched off with
                                // setTorchMode, and a torch marked off is turned on at the stored
                                // strength.
                                if (displayConfig.torchOn) {
                                    displayConfig.torchOn = false
                                    cameraManager.setTorchMode(cameraId, false)
                                } else {
                                    displayConfig.torchOn = true
                                    // A stored level of 0 is re-read from the camera before
                                    // turning on, so the torch is not started with level 0.
                                    if (displayConfig.torchLevel == 0) {
                                        displayConfig.torchLevel =
                                            cameraManager.getTorchStrengthLevel(cameraId)
                                    }
                                    cameraManager.turnOnTorchWithStrengthLevel(
                                        cameraId,
                                        displayConfig.torchLevel
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            // Every exception from the camera calls lands here. torchOn may
                            // already have been changed before the failing call.
                            Toast.makeText(
                                displayConfig.context,
                                R.string.not_supported,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        // Torch taps keep the overlay open whether or not the camera call
                        // succeeded.
                        hideWindow = false
                    }

                    1 -> try {
                        // The service is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to
                        // start an activity from it.
                        host.service.startActivity(
                            Intent("android.settings.BATTERY_SAVER_SETTINGS")
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    } catch (ex: ActivityNotFoundException) {
                        Toast.makeText(
                            host.service,
                            R.string.try_again_later,
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    2 -> {
                        val service = host.service
                        // A null result from findLauncherApp for "calculator" leads to the
                        // try_again_later toast instead of a launch.
                        val calculatorApp = findLauncherApp(service, "calculator")
                        if (calculatorApp != null) {
                            AndroidUtils.openApplication(service, calculatorApp)
                        } else {
                            Toast.makeText(
                                service,
                                R.string.try_again_later,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    3 -> AndroidUtils.openCamera(host.service)
                }

                // Type 4 and type 3 with style 3 both open the camera through AndroidUtils.
                4 -> AndroidUtils.openCamera(host.service)
                5 -> {
                    val service: ServiceAccessibility = host.service
                    try {
                        // Launches the Translate activity by explicit component. If that component
                        // does not exist, the ActivityNotFoundException falls back to opening the
                        // Translate website.
                        val intent = Intent("android.intent.action.MAIN")
                        intent.addCategory("android.intent.category.LAUNCHER")
                        intent.setComponent(
                            ComponentName(
                                "com.google.android.apps.translate",
                                "com.google.android.apps.translate.TranslateActivity"
                            )
                        )
                        intent.setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        )
                        service.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        AndroidUtils.openUrl(service, "https://translate.google.com")
                    }
                }

                6 -> {
                    val service: ServiceAccessibility = host.service
                    val style = mode.style
                    try {
                        // Style 0 asks to set an alarm, and style 1 on API 26 or later shows
                        // timers. Every other case, including style 1 below API 26, shows the
                        // alarm list.
                        val intent = if (style == 0) {
                            Intent("android.intent.action.SET_ALARM")
                        } else if (style == 1 && Build.VERSION.SDK_INT >= 26) {
                            Intent("android.intent.action.SHOW_TIMERS")
                        } else {
                            Intent("android.intent.action.SHOW_ALARMS")
                        }
                        // The "New Alarm" message extra is added whichever of the three actions
                        // was chosen.
                        intent.putExtra("android.intent.extra.alarm.MESSAGE", "New Alarm")
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        service.startActivity(intent)
                    } catch (e: Exception) {
                        // Any failure to start the intent falls back to a launcher app found for
                        // "clock", and then to a toast.
                        val clockApp = findLauncherApp(service, "clock")
                        if (clockApp != null) {
                            AndroidUtils.openApplication(service, clockApp)
                        } else {
                            Toast.makeText(
                                service,
                                R.string.try_again_later,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                7 -> {
                    val service: ServiceAccessibility = host.service
                    try {
                        // Tries the record-sound action first. On any exception it searches
                        // launcher apps using the keywords "recorder", "voice" and "record".
                        val intent = Intent("android.provider.MediaStore.RECORD_SOUND")
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        service.startActivity(intent)
                    } catch (e: Exception) {
                        val recorderApp =
                            findLauncherApp(service, "recorder", "voice", "record")
                        if (recorderApp != null) {
                            AndroidUtils.openApplication(service, recorderApp)
                        } else {
                            Toast.makeText(
                                service,
                                R.string.try_again_later,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                8 -> {
                    val service: ServiceAccessibility = host.service
                    // noteOpened records whether the note intent started. The catch below swallows
                    // failures without a trace, and the Keep fallback must still run after one.
                    var noteOpened = false
                    try {
                        // CREATE_NOTE is tried only on API 34 and above; on older versions the
                        // flag stays false and the fallback always runs.
                        if (Build.VERSION.SDK_INT >= 34) {
                            val intent = Intent("android.intent.action.CREATE_NOTE")
                            intent.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                            )
                            service.startActivity(intent)
                            noteOpened = true
                        }
                    } catch (e: Exception) {
                    }
                    if (!noteOpened) {
                        // Fall back to launching Google Keep directly
                        var keepApp: AppInfo? = null
                        if (Build.VERSION.SDK_INT >= 26) {
                            // On API 26 and later, launcher activities are listed across every
                            // user profile through LauncherApps. The labelled break leaves both
                            // loops at the first Keep activity found.
                            val launcherApps = service.getSystemService("launcherapps") as LauncherApps
                            profiles@ for (handle: UserHandle in launcherApps.profiles) {
                                for (info: LauncherActivityInfo in launcherApps.getActivityList(null, handle)) {
                                    val packageName = info.componentName.packageName
                                    val name = info.name
                                    if (packageName == "com.google.android.keep") {
                                        val label = info.label.toString()
                                        val icon: Drawable = info.getIcon(0)
                                        keepApp = AppInfo("com.google.android.keep", name, label, icon)
                                        break@profiles
                                    }
                                }
                            }
                        } else {
                            // Older versions query launcher activities through PackageManager and
                            // stop at the first Keep match.
                            val intent = Intent("android.intent.action.MAIN", null)
                            intent.addCategory("android.intent.category.LAUNCHER")
                            for (info: ResolveInfo in service.packageManager.queryIntentActivities(intent, 0)) {
                                val activityInfo: ActivityInfo = info.activityInfo
                                val packageName = activityInfo.packageName
                                val name = activityInfo.name
                                if (packageName == "com.google.android.keep") {
                                    val label = info.loadLabel(service.packageManager).toString()
                                    val drawable: Drawable = info.loadIcon(service.packageManager)
                                    keepApp = AppInfo("com.google.android.keep", name, label, drawable)
                                    break
                                }
                            }
                        }
                        // keepApp is still null when no Keep launcher activity was found, and the
                        // user gets try_again_later.
                        if (keepApp != null) {
                            AndroidUtils.openApplication(service, keepApp)
                        } else {
                            Toast.makeText(
                                service,
                                R.string.try_again_later,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                // Quick-setting tiles delegate to runQuickSetting, whose return value replaces
                // hideWindow.
                9 -> hideWindow = runQuickSetting(tile, mode.style)
                10 -> {
                    // Ringer mode 0 switches to 2, and any other mode, 1 included, switches to 0.
                    if (host.audioManager.getRingerMode() == 0) {
                        host.audioManager.setRingerMode(2)
                    } else {
                        host.audioManager.setRingerMode(0)
                    }
                    // After the ringer change, the ItemWeather views on every page are refreshed
                    // with only the page manager's audio manager and every other argument null.
                    // Pages whose control is null are skipped.
                    val layoutPageManager: PageManager = host.pageManager
                    val pageCount = layoutPageManager.pages.size
                    for (i in 0 until pageCount) {
                        val pageControl: PageControl? = layoutPageManager.getPageControl(i)
                        if (pageControl != null) {
                            val audioManager: AudioManager? = layoutPageManager.audioManager
                            for (view in pageControl.itemViews) {
                                if (view is ItemWeather) {
                                    view.refreshWithBundle(
                                        null,
                                        audioManager,
                                        null,
                                        null,
                                        null
                                    )
                                }
                            }
                        }
                    }
                    hideWindow = false
                }

                11 -> {
                    // Style 0 passes mode.pkg to Intent(String), so it is used as an action
                    // string. A failure falls back to the main settings screen, and then to a
                    // toast.
                    if (mode.style == 0) {
                        val context: Context = host.service
                        val `package` = mode.pkg
                        try {
                            context.startActivity(
                                Intent(`package`).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                        } catch (e: Exception) {
                            try {
                                context.startActivity(
                                    Intent("android.settings.SETTINGS")
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                )
                            } catch (e2: Exception) {
                                Toast.makeText(
                                    context,
                                    R.string.try_again_later,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    } else {
                        // Other styles start the component built from mode.pkg and mode.className.
                        // Both are force-unwrapped, so a null value throws NullPointerException,
                        // which the ActivityNotFoundException catch does not handle.
                        val context: Context = host.service
                        val pkg = mode.pkg
                        val activity = mode.className
                        try {
                            val intent = Intent("android.intent.action.MAIN")
                            intent.addCategory("android.intent.category.LAUNCHER")
                            intent.setComponent(ComponentName(pkg!!, activity!!))
                            intent.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                            )
                            context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(
                                context,
                                R.string.app_not_found,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                else -> {
                }
            }
            // Reached by every type except 14. An unknown type arrives here with hideWindow still
            // true, so the only effect of the tap is hiding the overlay.
            if (hideWindow) {
                host.hideOverlay()
            }
            return
        }
        // System navigation actions
        val systemAction = mode.style
        // Styles 0 to 5 each map to a performGlobalAction code on the accessibility service; for
        // example, style 0 sends 2 and style 3 sends 4. Style 4 runs only on API 28 and above, and
        // any other style sends nothing.
        if (systemAction != 0) {
            if (systemAction != 1) {
                if (systemAction != 2) {
                    if (systemAction != 3) {
                        if (systemAction != 4) {
                            if (systemAction == 5) {
                                host.service.performGlobalAction(6)
                            }
                        } else if (Build.VERSION.SDK_INT >= 28) {
                            host.service.performGlobalAction(8)
                        }
                    } else {
                        host.service.performGlobalAction(4)
                    }
                } else {
                    host.service.performGlobalAction(1)
                }
            } else {
                host.service.performGlobalAction(3)
            }
        } else {
            host.service.performGlobalAction(2)
        }
        // hideWindow is never cleared on the type 14 path, so a global-action tap always hides the
        // overlay, even when no action was sent.
        if (hideWindow) {
            host.hideOverlay()
        }
    }

    /**
     * Runs a quick-setting tile of the given type. It either toggles state directly (auto-sync, or
     * Bluetooth below API 31) or builds a settings intent that is launched once at the end. It
     * hides the overlay itself when the flag is true and returns that flag to the caller.
     */
    fun runQuickSetting(tile: ControlTile, type: Int): Boolean {
        var hideWindow = true
        var intent: Intent? = null
        if (type == 5) {
            // Type 5 flips the global auto-sync setting, then repaints the tile and the page's
            // Wi-Fi items. No intent is launched and the overlay stays open.
            ContentResolver.setMasterSyncAutomatically(!ContentResolver.getMasterSyncAutomatically())
            tile.updateStateColor(
                host.wifiManager,
                host.audioManager,
                host.bluetoothAdapter
            )
            host.pageManager.updateWifiItems()
            hideWindow = false
            intent = null
        } else {
            when (type) {
                0 -> {
                    // On API 29 and above the Wi-Fi settings panel is used; older versions open
                    // the wireless settings screen.
                    intent = if (Build.VERSION.SDK_INT >= 29) {
                        Intent("android.settings.panel.action.WIFI")
                    } else {
                        Intent("android.settings.WIRELESS_SETTINGS")
                    }
                }

                1 -> intent = Intent("android.settings.AIRPLANE_MODE_SETTINGS")
                2 -> {
                    // Connectivity opens the internet panel on API 29 and above, data usage
                    // settings on exactly 28, and an explicit Settings component below that.
                    intent = if (Build.VERSION.SDK_INT >= 29) {
                        Intent("android.settings.panel.action.INTERNET_CONNECTIVITY")
                    } else if (Build.VERSION.SDK_INT == 28) {
                        Intent("android.settings.DATA_USAGE_SETTINGS")
                    } else {
                        Intent().setComponent(
                            ComponentName(
                                "com.android.settings",
                                "com.android.settings.Settings\$DataUsageSummaryActivity"
                            )
                        )
                    }
                }

                3 -> {
                    // Tethering names an explicit Settings activity. If the device lacks that
                    // activity, the shared launch below shows not_supported.
                    intent = Intent("android.intent.action.MAIN", null)
                    intent.addCategory("android.intent.category.LAUNCHER")
                    intent.setComponent(
                        ComponentName(
                            "com.android.settings",
                            "com.android.settings.TetherSettings"
                        )
                    )
                }

                // On API 31 and above with BLUETOOTH_CONNECT, the intent asks the system for the
                // opposite of isEnabled: a disable request when Bluetooth is on, an enable request
                // when it is off.
                4 -> if (Build.VERSION.SDK_INT >= 31) {
                    if (AppSettings.hasPermission(
                            host.service,
                            "android.permission.BLUETOOTH_CONNECT"
                        )
                    ) {
                        intent = if (host.bluetoothAdapter.isEnabled) {
                            Intent("android.bluetooth.adapter.action.REQUEST_DISABLE")
                        } else {
                            Intent("android.bluetooth.adapter.action.REQUEST_ENABLE")
                        }
                    } else {
                        // Without the permission, a Dexter request is made with a listener that
                        // ignores the result. intent stays null and the overlay is hidden, so the
                        // tile must be tapped again once the permission is granted.
                        Dexter.withContext(host.service)
                            .withPermission("android.permission.BLUETOOTH_CONNECT")
                            .withListener(SilentPermissionListener()).check()
                    }
                } else {
                    // Below API 31 the adapter is toggled directly. Any exception is ignored, and
                    // the overlay stays open either way.
                    try {
                        val enabled = host.bluetoothAdapter.isEnabled()
                        if (!enabled) {
                            host.bluetoothAdapter.enable()
                        } else {
                            host.bluetoothAdapter.disable()
                        }
                    } catch (e2: Exception) {
                    }
                    hideWindow = false
                }

                6 -> intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
                else -> {
                    // Unknown types launch nothing and hide the overlay.
                    hideWindow = true
                    intent = null
                }
            }
        }
        // Every intent-based type shares this single launch, which adds NEW_TASK because the
        // service is not an activity. Only ActivityNotFoundException is caught, and it shows
        // not_supported.
        if (intent != null) {
            intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            )
            try {
                host.service.startActivity(intent)
            } catch (e3: ActivityNotFoundException) {
                Toast.makeText(
                    host.service,
                    R.string.not_supported,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        if (hideWindow) {
            host.hideOverlay()
        }
        // performAction assigns this flag to its own hideWindow, which calls hideOverlay a second
        // time when it is true.
        return hideWindow
    }
}
