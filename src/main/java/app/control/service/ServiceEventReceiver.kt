/*
 * Routes broadcasts to the accessibility service's controllers. One class serves two roles chosen
 * by eventType. With eventType 0 it reads an integer data_status extra and dispatches to the
 * night-shift controller, the overlay page manager or the volume host container; any other
 * eventType handles screen-off and clock actions. Each branch looks up its target on the service
 * at receive time and does nothing when it is null, so broadcasts that arrive before a controller
 * exists are dropped. Preferences are read fresh from AppSettings on every broadcast.
 */
package app.control.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.ViewManager
import android.view.WindowManager
import app.binding.MusicBigBinding
import app.media.view.MusicWidget
import app.pages.ControlTile
import app.widget.CountdownView
import com.ixrito.controlcenter.phonecontrol.service.ServiceAccessibility
import com.ixrito.controlcenter.phonecontrol.service.volume.ViewEffectVolume
import app.settings.AppSettings

/**
 * Consolidated broadcast receiver for system and app events.
 */
class ServiceEventReceiver(
    val service: ServiceAccessibility,
    val eventType: Int
) : BroadcastReceiver() {

    /**
     * A null intent is ignored in both roles.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        when (eventType) {
            0 -> {
                if (intent != null) {
                    // A missing data_status reads as -1, which matches no case, so the broadcast
                    // does nothing.
                    val intExtra = intent.getIntExtra("data_status", -1)
                    val accessibility = service
                    when (intExtra) {
                        1 -> { // NightShiftController
                            val nightShift = accessibility.nightShiftController
                            if (nightShift != null) {
                                // The enabled state comes from the enableControl preference, which
                                // counts as false when missing.
                                nightShift.setOverlayEnabled(
                                    AppSettings.of(accessibility).prefs
                                        .getBoolean("enableControl", false)
                                )
                            }
                        }
                        // Every item view is cast to ControlTile, so another view type would
                        // throw. Only CountdownView tiles are reset to scale 1, full alpha and
                        // their idle status, with both animators stopped.
                        2 -> { // Reset countdown tiles
                            val controller = accessibility.overlayController
                            if (controller != null) {
                                val mainPageView = controller.pageManager
                                if (mainPageView != null) {
                                    val pagesCount = mainPageView.pages.size
                                    for (i in 0 until pagesCount) {
                                        val pageControl = mainPageView.getPageControl(i)
                                        if (pageControl != null) {
                                            for (itemView in pageControl.itemViews) {
                                                val tile = itemView as ControlTile
                                                if (tile is CountdownView) {
                                                    tile.scale = 1f
                                                    tile.pulseAnimator.cancel()
                                                    tile.loopAnimator.cancel()
                                                    tile.alpha2 = 255
                                                    // "#30000000" is black with alpha 0x30, which is
                                                    // about 19% opacity.
                                                    tile.colorBg = Color.parseColor("#30000000")
                                                    tile.status2 = tile.idleStatus
                                                    tile.invalidate()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        3 -> { // Music status update
                            val controller = accessibility.overlayController
                            if (controller != null) {
                                val pageManager = controller.pageManager
                                if (pageManager != null) {
                                    // The extras are stored on the page manager and its adapter,
                                    // so tiles built or refreshed later read the latest media
                                    // state; the large music view is updated at once.
                                    val extras = intent.extras
                                    pageManager.savedState = extras
                                    val pageAdapter = pageManager.adapter
                                    if (pageAdapter != null) {
                                        pageAdapter.extras = extras
                                    }
                                    val musicLayout = pageManager.binding.musicBinding.root
                                    val audioManager = pageManager.audioManager
                                    (musicLayout.binding as MusicBigBinding).musicView.updateFromExtras(
                                        null,
                                        audioManager,
                                        null,
                                        null,
                                        extras
                                    )
                                    // Tiles are refreshed only while the page manager is in a
                                    // window. A detached panel picks up savedState the next time
                                    // ControlPanelRefresher refreshes it.
                                    if (pageManager.isAttachedToWindow()) {
                                        val pagesCount = pageManager.pages.size
                                        for (i in 0 until pagesCount) {
                                            val pControl = pageManager.getPageControl(i)
                                            if (pControl != null) {
                                                val pageAudioManager = pageManager.audioManager
                                                val items = pControl.itemViews
                                                for (item in items) {
                                                    val tile = item as ControlTile
                                                    // Only MusicWidget tiles receive the bundle, and
                                                    // only the audio manager is passed to them.
                                                    if (tile is MusicWidget) {
                                                        tile.refreshWithBundle(
                                                            null,
                                                            pageAudioManager,
                                                            null,
                                                            null,
                                                            extras
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        4 -> { // NightShift updatePosition
                            val nightShift = accessibility.nightShiftController
                            if (nightShift != null) {
                                nightShift.updatePosition()
                            }
                        }
                        5 -> { // NightShift color refresh
                            val nightShift = accessibility.nightShiftController
                            if (nightShift != null) {
                                // The colour is read from settings on each broadcast and applied
                                // to the bar's paint, then the bar is redrawn.
                                val newColor = AppSettings.of(nightShift.service).getNightShiftColor()
                                val summaryView = nightShift.bar
                                summaryView.paint.setColor(newColor)
                                summaryView.invalidate()
                            }
                        }
                        6 -> {
                            val controller = accessibility.overlayController
                            if (controller != null) {
                                controller.applyWallpaper()
                            }
                        }
                        7 -> {
                            val nightShift = accessibility.nightShiftController
                            if (nightShift != null) {
                                nightShift.updateNightShift()
                            }
                        }
                        8 -> { // Attach or detach the volume effect view
                            val host = accessibility.hostContainer
                            if (host != null) {
                                // The attached flag records whether the effect view is in the
                                // window, so repeated broadcasts neither add it twice nor remove a
                                // view that is absent. Window manager exceptions are swallowed.
                                val flag = AppSettings.of(accessibility).getVolumeFlag()
                                val volumeView = host.effect
                                val windowManager: ViewManager = host.windowManager as WindowManager
                                if (flag) {
                                    if (!host.attached) {
                                        host.attached = true
                                        try {
                                            windowManager.addView(
                                                volumeView,
                                                host.effectParams as WindowManager.LayoutParams
                                            )
                                        } catch (_: Exception) {
                                        }
                                    }
                                } else if (host.attached) {
                                    host.attached = false
                                    try {
                                        windowManager.removeView(volumeView)
                                    } catch (_: Exception) {
                                    }
                                }
                            }
                        }
                        9 -> { // Volume Preview Preference
                            val host = accessibility.hostContainer
                            if (host != null) {
                                val volumeView = host.effect
                                if (volumeView != null) {
                                    // The preview preference counts as false when missing, and
                                    // nothing is set when there is no effect view.
                                    volumeView.preview = AppSettings.of(accessibility).prefs
                                        .getBoolean("previewVolume", false)
                                }
                            }
                        }
                        10 -> {
                            val host = accessibility.hostContainer
                            if (host != null) {
                                // Code 10 hands cleanup to the host container's release.
                                host.release()
                            }
                        }
                    }
                }
            }
            else -> {
                // In this role the intent's action chooses the work; actions other than the three
                // handled are ignored.
                if (intent != null) {
                    val action = intent.action
                    if (action != null) {
                        val accessibility = service
                        when (action) {
                            "android.intent.action.SCREEN_OFF" -> {
                                val controller = accessibility.overlayController
                                if (controller != null) {
                                    val pageManager = controller.pageManager
                                    if (pageManager != null) {
                                        // When the screen turns off, the panel is faded out
                                        // through its page manager.
                                        pageManager.fadeOut()
                                    }
                                }
                            }
                            "android.intent.action.TIME_TICK", "android.intent.action.TIME_SET" -> {
                                // TIME_TICK arrives each minute and TIME_SET on clock changes. The
                                // location state is updated first, then the night-shift filter is
                                // re-evaluated.
                                val locationState = accessibility.locationRequestState
                                if (locationState != null) {
                                    locationState.onTimeChanged(accessibility)
                                }
                                // The scheduled night-shift filter follows the clock.
                                accessibility.nightShiftController?.updateNightShift()
                            }
                        }
                    }
                }
            }
        }
    }
}
