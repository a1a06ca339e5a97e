/*
 * Shows the control overlay and brings its contents up to date in one pass. refresh acts only when
 * the service has an overlay controller that is not already showing. It records the auto-rotate
 * setting and switches it off, marks the overlay as showing, then rebuilds the status bar:
 * battery, up to two cell signals, operator names and the alarm icon. It then updates the
 * connectivity block and re-renders every tile on every page. Finally it fades the page manager
 * in, starts its animator and adds it to the window manager, where a failed add hands control to
 * hideOverlay.
 */
package app.control.service

import android.app.AlarmManager
import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.os.Build
import android.provider.Settings
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.View
import app.binding.ConnectBigBinding
import app.pages.ControlTile
import androidx.core.content.ContextCompat
import battery.BatteryInfo
import com.ixrito.controlcenter.phonecontrol.service.ServiceAccessibility
import app.settings.AppSettings
import signal.SignalInfo

/**
 * Holds the accessibility service whose preferences, overlay controller and system services
 * refresh reads on every call.
 */
class ControlPanelRefresher(
    val service: ServiceAccessibility
) {

    fun refresh() {
        val accessibility = service
        // A 20 ms one-shot vibration at default amplitude runs only when the "isVibration"
        // preference is true; a missing preference counts as false.
        if (AppSettings.of(accessibility).prefs.getBoolean("isVibration", false)) {
            (accessibility.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
        }
        val controller = accessibility.overlayController
        // The overlayShowing check turns a second call into a no-op while the panel is up, and a
        // missing controller skips everything.
        if (controller != null && !controller.overlayShowing) {
            val context = controller.service

            // Manage system rotation lock for the overlay
            val rotation = Settings.System.getInt(
                context.contentResolver,
                Settings.System.ACCELEROMETER_ROTATION,
                0
            )
            // The auto-rotate value is stored in displayConfig before it is switched off, so the
            // user's setting is known later; with no displayConfig the value is not kept.
            controller.displayConfig?.rotation = rotation
            // Writing system settings needs the write-settings grant that canWrite reports;
            // without it the panel still shows, but auto-rotate stays on.
            if (rotation == 1 && Settings.System.canWrite(context)) {
                Settings.System.putInt(
                    context.contentResolver,
                    Settings.System.ACCELEROMETER_ROTATION,
                    0
                )
            }

            // The flag is set before the view work and the addView, so later calls return early;
            // only the catch at the end clears it through hideOverlay.
            controller.overlayShowing = true
            val mainPageView = controller.pageManager
            mainPageView.setVisibility(View.VISIBLE)

            val wifiManager = mainPageView.wifiManager
            // Without both managers, the whole status bar and tile refresh is skipped, but the
            // fade-in, the animator and the addView below still run.
            if (wifiManager != null && mainPageView.audioManager != null) {
                val binding = mainPageView.binding

                val isWifiOn = wifiManager.isWifiEnabled

                // Refresh the status bar: battery, signal, operator and alarm
                val statusBar = binding.statusBar
                statusBar.boundsDirty = true
                // Registering a null receiver for the sticky battery broadcast only returns the
                // last battery intent and registers nothing.
                val batteryIntent: Intent? = statusBar.context.registerReceiver(
                    null,
                    IntentFilter("android.intent.action.BATTERY_CHANGED")
                )
                // 100 is kept only when no battery intent is returned.
                var level = 100
                val charging: Boolean
                if (batteryIntent != null) {
                    val status = batteryIntent.getIntExtra("status", -1)
                    // 2 and 5 are the platform's charging and full battery status values, so a
                    // full battery on the charger also counts as charging.
                    charging = status == 2 || status == 5
                    // The percentage comes from level over scale, multiplied first so integer
                    // values lose no precision; for example, level 45 and scale 50 give 4500 / 50
                    // = 90, and toInt truncates any fraction.
                    level = ((batteryIntent.getIntExtra("level", -1) * 100).toFloat() /
                            batteryIntent.getIntExtra("scale", -1)).toInt()
                } else {
                    charging = false
                }
                statusBar.batteryInfo = BatteryInfo(charging, level)

                val signalContext = statusBar.context
                // There are two slots, one per displayed signal line; a slot that no registered
                // cell fills keeps the SignalInfo defaults.
                val signals = arrayOf(SignalInfo(), SignalInfo())
                // Cell info needs fine location permission (0 is the granted value); without it
                // both slots keep their defaults.
                if (ContextCompat.checkSelfPermission(signalContext, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    try {
                        val cells = (signalContext.getSystemService("phone") as TelephonyManager)
                            .allCellInfo.iterator()
                        var index = 0
                        while (cells.hasNext()) {
                            val info = cells.next()
                            // Each registered cell takes the next slot in list order, up to two,
                            // even when its type matches no branch. For example, a registered LTE
                            // cell followed by a registered NR cell on API 29+ gives slot 0 type 3
                            // and slot 1 type 6.
                            if (info.isRegistered) {
                                if (info is CellInfoGsm) {
                                    signals[index].level = info.cellSignalStrength.level
                                    signals[index].networkType = 1
                                } else if (info is CellInfoCdma) {
                                    signals[index].level = info.cellSignalStrength.level
                                    signals[index].networkType = 2
                                } else if (info is CellInfoLte) {
                                    signals[index].level = info.cellSignalStrength.level
                                    signals[index].networkType = 3
                                } else if (info is CellInfoWcdma) {
                                    signals[index].level = info.cellSignalStrength.level
                                    signals[index].networkType = 4
                                } else if (Build.VERSION.SDK_INT >= 29) {
                                    if (info is CellInfoTdscdma) {
                                        signals[index].level = info.cellSignalStrength.level
                                        signals[index].networkType = 5
                                    } else if (info is CellInfoNr) {
                                        signals[index].level = info.cellSignalStrength.level
                                        signals[index].networkType = 6
                                    }
                                }
                                if (++index >= 2) {
                                    break
                                }
                            }
                        }
                    } catch (_: Exception) {
                    }
                }
                // The top and bottom icons come from the signal level of the first and second
                // slot.
                statusBar.topIcon = statusBar.getBatteryIcon(signals[0].level)
                statusBar.bottomIcon = statusBar.getBatteryIcon(signals[1].level)

                val operatorContext = statusBar.context
                // The second name stays null unless more than one subscription is active, and that
                // null later decides between one and two status lines.
                val names = arrayOfNulls<String>(2)
                val subscriptionManager =
                    if (ContextCompat.checkSelfPermission(operatorContext, "android.permission.READ_PHONE_STATE") == 0) {
                        SubscriptionManager.from(operatorContext)
                    } else {
                        null
                    }
                // With two or more active subscriptions, the display names of the first two list
                // entries are used. Otherwise slot 0 gets the network operator name and slot 1
                // stays null.
                if (subscriptionManager != null && subscriptionManager.activeSubscriptionInfoCount > 1) {
                    val subscriptions: List<SubscriptionInfo> = subscriptionManager.activeSubscriptionInfoList ?: emptyList()
                    val firstInfo = subscriptions[0]
                    val secondInfo = subscriptions[1]
                    names[0] = firstInfo.displayName.toString()
                    names[1] = secondInfo.displayName.toString()
                } else {
                    names[0] = (operatorContext.getSystemService("phone") as TelephonyManager).networkOperatorName
                }

                // The first slot's type code is mapped to a label: 0 gives no label, and any code
                // above 5 gives "5G".
                var text: String? = when (signals[0].networkType) {
                    0 -> null
                    1 -> "GSM"
                    2 -> "CDMA"
                    3 -> "LTE"
                    4 -> "WCDMA"
                    5 -> "TD-SCDMA"
                    else -> "5G"
                }
                // The global mobile_data setting counts as on only when it equals 1; a missing
                // value counts as off.
                val mobileDataOn = Settings.Global.getInt(statusBar.context.contentResolver, "mobile_data", 0) == 1
                val firstName = names[0]
                // With a name, Wi-Fi on appends a fixed glyph; otherwise a known type with mobile
                // data on appends its label; otherwise the name stands alone. Without a name,
                // Wi-Fi gives the glyph alone, and otherwise the label survives only when mobile
                // data is on. For example, no name, Wi-Fi off, type 3 and data on give "LTE".
                if (firstName != null) {
                    text = if (isWifiOn) {
                        names[0] + "  \udbc1\ude47"
                    } else if (text != null && mobileDataOn) {
                        names[0] + "  " + text
                    } else {
                        firstName
                    }
                } else if (isWifiOn) {
                    text = "\udbc1\ude47"
                } else if (text == null || !mobileDataOn) {
                    text = null
                }
                statusBar.topText = text
                statusBar.bottomText = names[1]
                // A second name means two lines, so each line gets its own leading glyph to tell
                // them apart.
                if (statusBar.bottomText != null) {
                    statusBar.topText = "\udbc0\udcca  " + statusBar.topText
                    statusBar.bottomText = "\udbc0\udccc  " + statusBar.bottomText
                }

                val operatorText = statusBar.topText
                val paint: Paint = statusBar.paint
                // Each line is measured into its own rect; a null line leaves its rect unchanged.
                if (operatorText != null) {
                    paint.getTextBounds(operatorText, 0, operatorText.length, statusBar.textBounds)
                }
                val secondOperatorText = statusBar.bottomText
                if (secondOperatorText != null) {
                    paint.getTextBounds(secondOperatorText, 0, secondOperatorText.length, statusBar.bounds)
                }
                val alarmManager = statusBar.context.getSystemService("alarm") as AlarmManager
                // The leading icon shows only while the alarm service reports a next alarm clock.
                statusBar.showLeadingIcon = alarmManager.nextAlarmClock != null
                statusBar.invalidate()

                // Update the connectivity block
                val connectLayout = mainPageView.binding.connectBinding.root
                (connectLayout.binding as ConnectBigBinding).connectView.updateStateColor(
                    mainPageView.wifiManager,
                    mainPageView.audioManager,
                    mainPageView.bluetoothAdapter
                )

                // Loop through all pages and refresh each tile inside them
                val pagesCount = mainPageView.pages.size
                // Pages whose control is null are skipped. Every item view is cast to ControlTile,
                // and each tile gets the same managers and the savedState bundle that music
                // broadcasts store.
                for (i in 0 until pagesCount) {
                    val pageControl = mainPageView.getPageControl(i)
                    if (pageControl != null) {
                        val wifi = mainPageView.wifiManager
                        val am = mainPageView.audioManager
                        val ds = mainPageView.deviceState
                        val ba = mainPageView.bluetoothAdapter
                        val extras = mainPageView.savedState

                        for (itemView in pageControl.itemViews) {
                            (itemView as ControlTile).refreshWithBundle(
                                wifi,
                                am,
                                ds,
                                ba,
                                extras
                            )
                        }
                    }
                }
            }

            // FadeIn animation for panel addition
            mainPageView.animate()
                .alpha(1.0f)
                .setDuration(300L)
                .withEndAction(null)
                .start()

            val animator = mainPageView.animator
            // The animator is started only when idle, so a running animation is not restarted.
            if (!animator.isRunning) {
                animator.start()
            }

            // Attach the panel to the window
            try {
                // A failed addView undoes the showing: hideOverlay clears overlayShowing and restores
                // auto-rotate.
                controller.windowManager.addView(
                    mainPageView,
                    controller.layoutParams
                )
            } catch (_: Exception) {
                controller.hideOverlay()
            }
        }
    }
}
