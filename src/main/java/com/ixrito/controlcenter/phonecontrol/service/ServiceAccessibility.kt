/*
 * Turns the hardware volume keys into a custom volume overlay and builds a swipeable
 * control-center panel, all from inside an accessibility service. onCreate registers the screen
 * and clock receiver. onServiceConnected creates the OverlayController, binds every required
 * page-manager view by resource id, fills the pickers, pager and big tiles, then builds the
 * HostContainer with its effect and panel windows and listens for setting changes. onKeyEvent and
 * adjustVolume share scrollDirection, handler and refreshRunnable to step stream 3 and refresh the
 * sliders. controlOverlay, handler and hostContainer stay null until onServiceConnected, so
 * earlier uses go through ?. calls, and onDestroy undoes the registrations.
 */
package com.ixrito.controlcenter.phonecontrol.service

import app.ui.adapters.ItemListAdapter
import app.ui.adapters.ModeAdapter
import app.ui.adapters.PageAdapter
import app.ui.adapters.SettingsAdapter
import androidx.recyclerview.widget.SortedList

import app.binding.BrightBigBinding
import app.binding.ConnectBigBinding
import app.binding.FlashBigBinding
import app.binding.MainPageBinding
import app.binding.MusicBigBinding
import app.binding.PickAppsBinding
import app.binding.PickIconBinding
import app.binding.PickItemBinding
import app.binding.PickSettingBinding
import app.binding.PickSizeBinding
import app.binding.PickTimeScreenBinding
import app.binding.PickWidgetBinding
import app.binding.VolumeBigBinding

import app.click.ClickDispatcher

import androidx.core.content.ContextCompat

import app.control.ModeActionDispatcher
import app.control.OverlayController

import app.data.TaskDispatcher

import app.dialogs.ClickRouter

import app.control.service.ControlPanelRefresher
import app.control.service.ServiceEventReceiver

import app.location.LocationRequestState

import overlay.OverlayWindowController

import app.pages.PageClickListener
import app.pages.PageItemListener
import app.pages.PageLayout

import ui.panel.SettingPickListener
import ui.panel.TimeScreenClickListener

import app.settings.AppSettings

import app.ui2.TaskRunner

import app.util.AndroidUtils
import app.util.loadControlLayout
import app.util.TorchController

import util.ViewFinder

import volume.control.HostContainer
import volume.control.VolumePanel

import app.wrapper.DispatchAdapter

import android.accessibilityservice.AccessibilityService
import android.animation.LayoutTransition
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.ixrito.controlcenter.phonecontrol.custom.MyText
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.custom.ViewAddItem
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.custom.ViewDotPager
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.custom.ViewStatusBar
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemPage
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemSearchSetting
import com.ixrito.controlcenter.phonecontrol.service.volume.ViewEffectVolume

/**
 * The platform drives this class through its lifecycle: onCreate, then onServiceConnected once the
 * service is bound, then onKeyEvent for each filtered key, then onDestroy. Fields that need the
 * connected service are nullable vars filled in onServiceConnected. The two receivers, the
 * runnable and the refresher are built when the object is constructed, each with this instance
 * passed in.
 */
class ServiceAccessibility : AccessibilityService()
{
    /**
     * Receives the in-app settings-change broadcast. It is registered with LocalBroadcastManager
     * only at the very end of a successful onServiceConnected, and onDestroy unregisters it from
     * the same manager. Only the second constructor argument sets it apart from systemReceiver,
     * which is the same class built with 1.
     */
    val localReceiver = ServiceEventReceiver(this, 0)
    /**
     * Created in onServiceConnected and stored here before any of its receivers are registered, so
     * code reached from those receivers can already read it. Until then it is null, which is why
     * adjustVolume, onDestroy and the getters below reach it only through ?. calls.
     */
    var controlOverlay: OverlayController? = null
    /** The panel controller, read under these names by the receivers and the volume slider. */
    val overlayController get() = controlOverlay
    val controlManager get() = controlOverlay
    /**
     * Built near the end of onServiceConnected with its own new ControlPanelRefresher rather than
     * the refresher field. onDestroy drops the reference before it unregisters anything.
     */
    var nightShiftController: OverlayWindowController? = null
    /**
     * Created and attached to this service in onCreate, so it exists before the service is
     * connected.
     */
    var locationRequestState: LocationRequestState? = null
    /**
     * Holds the volume panel, the effect view, their window parameters and the window manager. It
     * is assigned only after host.setup() in onServiceConnected. While it is null, onKeyEvent
     * skips all panel work and adjustVolume skips the slider refresh.
     */
    var hostContainer: HostContainer? = null

    /**
     * Either 1 or -1, written by onKeyEvent before adjustVolume runs: key code 25 stores -1 and 24
     * stores 1. adjustVolume adds it to the current stream level, so each call moves the volume by
     * exactly one step.
     */
    var scrollDirection = 1
    /**
     * Registered in onCreate for screen on/off and clock broadcasts, and unregistered early in
     * onDestroy. It is the same receiver class as localReceiver, told apart by the second
     * argument.
     */
    val systemReceiver = ServiceEventReceiver(this, 1)
    /**
     * Bound to the main looper in onServiceConnected. Before that it is null, and the postDelayed
     * and removeCallbacks calls in adjustVolume and onKeyEvent do nothing.
     */
    var handler: Handler? = null

    /**
     * adjustVolume posts this runnable 75 ms ahead after each step. onKeyEvent removes any pending
     * copy at the start of every volume key event, so a new key event never leaves an older
     * pending copy queued behind it.
     */
    val refreshRunnable = TaskRunner(
        10, this)

    /**
     * Shared with the OverlayController built in onServiceConnected. The night-shift controller
     * gets a separate instance instead.
     */
    val refresher: ControlPanelRefresher =
        ControlPanelRefresher(this)

    /**
     * When the setting is enabled, this moves stream 3 one step in scrollDirection and refreshes
     * the volume items and sliders. When it is off, it only refreshes the page's volume items.
     * Either way it ends by reposting refreshRunnable after 75 ms. onKeyEvent calls it on key down
     * after cancelling the pending runnable. On key up onKeyEvent removes the runnable again
     * without calling this method, and that ends the reposting there.
     */
    fun adjustVolume()
    {
        var currentVolume: Int
        // The setting is read fresh on every call, so toggling it takes effect on the next step
        // without reconnecting the service.
        if (AppSettings.of(
                this
            )
                .isEnabled()
        )
        {
            val maxVolume: Int
            // With no controller or audio manager the bounds fall back to 0..100 with a current
            // level of 0. One upward step then gives 1, which passes the range check, but the ?.
            // call to setStreamVolume below does nothing.
            val audio: android.media.AudioManager? = this.controlOverlay?.audioManager
            if (audio != null)
            {
                maxVolume = audio.getStreamMaxVolume(3)
            }
            else
            {
                maxVolume = 100
            }
            val audio2: android.media.AudioManager? = this.controlOverlay?.audioManager
            if (audio2 != null)
            {
                // The current level is read separately from the maximum, each through its own null
                // check on the controller's audio manager.
                currentVolume = audio2.getStreamVolume(3)
            }
            else
            {
                currentVolume = 0
            }
            // Worked example: maximum 15, current 15 and direction +1 give 16, which fails the
            // range check, so nothing is written. Current 0 with direction -1 gives -1 and is
            // skipped too. The sliders below are refreshed in both cases.
            currentVolume += this.scrollDirection
            if (currentVolume >= 0 && currentVolume <= maxVolume)
            {
                // Only in-range values are written. Passing flag 0 sets no extra AudioManager
                // flags, so the system does not show its own volume UI for this change.
                this.controlOverlay?.audioManager?.setStreamVolume(
                    3, currentVolume, 0
                )
                // The page items are updated only when a new level was written, which keeps them
                // in step with the stream.
                this.controlOverlay?.pageManager?.updateVolumeItems()
            }
            (this.hostContainer?.panel as VolumePanel?)?.updateSliders()
        }
        else
        {
            // With the setting off the stream is not touched here, but the page's volume items are
            // still refreshed before the repost below.
            this.controlOverlay?.pageManager?.updateVolumeItems()
        }
        // Repeat while the volume key is held
        this.handler?.postDelayed(this.refreshRunnable, 75L)
    }

    /**
     * The service does nothing with accessibility events. Its work is driven by key events,
     * broadcasts and the connection callback.
     */
    override fun onAccessibilityEvent(event: AccessibilityEvent?) = kotlin.Unit

    /**
     * Runs before onServiceConnected, so only pieces that need no connected service are set up
     * here: the location state and the screen and clock receiver.
     */
    override fun onCreate()
    {
        super.onCreate()
        // The new state is stored in the field first and then attached to this service.
        val locationState: LocationRequestState = LocationRequestState().also { this.locationRequestState = it }
        locationState.attach(this)
        val filter: IntentFilter = IntentFilter()
        filter.addAction("android.intent.action.SCREEN_ON")
        filter.addAction("android.intent.action.SCREEN_OFF")
        // TIME_TICK reaches only receivers registered at runtime, as this one is. Together with
        // TIME_SET it reports both regular minute ticks and manual clock changes.
        filter.addAction("android.intent.action.TIME_TICK")
        filter.addAction("android.intent.action.TIME_SET")
        // From API 33, registration goes through ContextCompat with RECEIVER_EXPORTED, so
        // broadcasts sent from outside this app, including the system's, can reach the receiver.
        // Older releases use the two-argument call, which takes no such flag.
        if (Build.VERSION.SDK_INT >= 33) {
            ContextCompat.registerReceiver(this, this.systemReceiver, filter, ContextCompat.RECEIVER_EXPORTED)
        } else {
            registerReceiver(this.systemReceiver, filter)
        }
    }

    /**
     * Clears the night-shift reference, then unregisters systemReceiver, the overlay's updateTask,
     * localReceiver and the pager callback, before handing off to the superclass. These calls
     * match the registrations made in onCreate and onServiceConnected.
     */
    override fun onDestroy()
    {
        this.nightShiftController = null
        unregisterReceiver(this.systemReceiver)
        // updateTask is registered only after the overlay exists, so it is unregistered only when
        // controlOverlay is non-null.
        this.controlOverlay?.let { unregisterReceiver(it.updateTask) }
        // This must go through LocalBroadcastManager with the application context, matching how
        // onServiceConnected registered the receiver.
        LocalBroadcastManager.getInstance(
            applicationContext
        ).unregisterReceiver(this.localReceiver)
        // Removes the same eventHandler object that onServiceConnected registered on the pager.
        this.controlOverlay?.pageManager?.let {
            it.binding.pager.unregisterOnPageChangeCallback(it.eventHandler)
        }
        super.onDestroy()
    }

    /**
     * Nothing needs to stop when the system interrupts the service.
     */
    override fun onInterrupt() = kotlin.Unit


    /**
     * Returns isEnabled for volume key events and false for all others. Returning true from
     * onKeyEvent consumes the event, so while the feature is on the volume keys do not reach the
     * rest of the system.
     */
    override fun onKeyEvent(event: KeyEvent?): Boolean
    {
        // Read once per event. The same value decides both the panel work below and the returned
        // consume flag.
        val isEnabled: Boolean = AppSettings.of(
            this
        )
            .isEnabled()
        // A null event yields key code 0 and action 0. That fails the volume check below, so the
        // method returns false without side effects.
        val keyCode: Int = event?.keyCode ?: 0
        val action: Int = event?.action ?: 0
        // 24 = volume up, 25 = volume down
        if (keyCode == 24 || keyCode == 25)
        {
            // Set before adjustVolume runs, so the step uses this key's direction.
            this.scrollDirection = if (keyCode == 25) -1 else 1
            // Cancels any pending repeat from an earlier key event. On key up this is the only
            // effect on the timer, because adjustVolume is not called.
            this.handler?.removeCallbacks(this.refreshRunnable)
            // Action 0 is key down. Only key down steps the volume and re-arms the timer.
            if (action == 0)
            {
                adjustVolume()
            }

            // Panel work needs both the setting on and onServiceConnected to have finished,
            // because hostContainer is set only at its end.
            if (isEnabled)
            {
                val host = this.hostContainer
                if (host != null)
                {
                    val isKeyDown: Boolean = action == 0
                    val isVolumeUp: Boolean = keyCode == 24
                    val panel = host.panel as VolumePanel
                    // The panel window is added lazily on the first volume key, whereas the effect
                    // view is added in onServiceConnected. panelAttached is set before addView and
                    // any exception from addView is swallowed, so later keys never try to add the
                    // window again.
                    if (!host.panelAttached)
                    {
                        val panelParams = host.panelParams as WindowManager.LayoutParams
                        // show receives the fixed window height from panelParams before the view
                        // is attached.
                        panel.show(panelParams.height)
                        host.panelAttached = true
                        try
                        {
                            (host.windowManager as WindowManager).addView(panel, panelParams)
                        }
                        catch (ignored: Exception)
                        {
                        }
                    }
                    // Sliders are refreshed on every volume key event, down or up.
                    panel.updateSliders()
                    val hideHandler = panel.handler
                    val hideRunnable = panel.hideRunnable
                    // Restarts the 3000 ms timer for hideRunnable on each event. It therefore runs
                    // three seconds after the last volume key event rather than after the first.
                    hideHandler.removeCallbacks(hideRunnable)
                    hideHandler.postDelayed(hideRunnable, 3000L)
                    // Visibility is forced to VISIBLE on each event, even when the panel is
                    // already marked shown.
                    panel.visibility = View.VISIBLE
                    // The entry animation runs only while the panel is not marked shown. It brings
                    // scale and alpha to 1 and translationX to 0 over 250 ms with a 1.5 decelerate
                    // factor, and passes a null end action.
                    if (!panel.shown)
                    {
                        panel.shown = true
                        panel.animate().scaleX(1.0f).scaleY(1.0f).translationX(0.0f).alpha(1.0f).setDuration(250L)
                            .setInterpolator(DecelerateInterpolator(1.5f)).withEndAction(null).start()
                    }
                    // The effect setting is read through the host's service reference, which
                    // onServiceConnected set to this instance.
                    val service = host.service as ServiceAccessibility
                    if (AppSettings.isEffectEnabled(service))
                    {
                        val effect = host.effect as ViewEffectVolume
                        // Key down expands the effect and key up collapses it. Each call is told
                        // whether the key was the volume-up one.
                        if (isKeyDown)
                        {
                            effect.startExpanding(isVolumeUp)
                        }
                        else
                        {
                            effect.startCollapsing(isVolumeUp)
                        }
                    }
                }
            }
        }
        // Consumes only volume keys, and only when the setting is on. For example: enabled with
        // key 25 returns true; disabled with key 24 returns false after adjustVolume has only
        // refreshed the volume items; any other key returns false.
        return isEnabled && (keyCode == 24 || keyCode == 25)
    }

    /**
     * Builds everything that needs the connected service: the main-looper handler, the overlay and
     * its system receiver, the fully bound page manager, the volume host windows and the
     * settings-change receiver. If a required view cannot be found, the method ends with an
     * exception. By then the overlay and its receiver are already in place, but hostContainer and
     * localReceiver are still unset.
     */
    override fun onServiceConnected()
    {
        super.onServiceConnected()
        // Created first, so adjustVolume's repeat timer has a handler once key events arrive.
        this.handler = Handler(getMainLooper())
        val dispatcher: TaskDispatcher = TaskDispatcher(8, this)
        val torchController: TorchController = TorchController(this, dispatcher)
        // Stored in controlOverlay before its updateTask is registered, so the receivers can
        // already reach it through overlayController.
        val overlay: OverlayController =
            OverlayController(this, torchController, this.refresher).also {
                this.controlOverlay = it
            }
        val filter: IntentFilter = IntentFilter()
        // updateTask hears airplane mode, Wi-Fi state, Bluetooth adapter state and hotspot state
        // changes. onDestroy unregisters it when the overlay exists.
        filter.addAction("android.intent.action.AIRPLANE_MODE")
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED")
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED")
        // Read once and reused below, both for the receiver flag and for the API-gated settings
        // entries.
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 33)
        {
            ContextCompat.registerReceiver(this, overlay.updateTask, filter, ContextCompat.RECEIVER_EXPORTED)
        }
        else
        {
            registerReceiver(overlay.updateTask, filter)
        }
        val bluetoothAdapter = overlay.bluetoothAdapter
        // A single dispatcher instance is stored as the page binding and also handed to the
        // ClickRouter on iconThree.
        val modeActionDispatcher: ModeActionDispatcher = ModeActionDispatcher(
            overlay
        )
        val pageManager = overlay.pageManager
        val wifiManager = overlay.wifiManager
        val audioManager = overlay.audioManager
        // The page manager starts fully transparent.
        pageManager.alpha = 0.0f
        // These managers and the torch controller are the same objects later passed to the
        // PageAdapter, so the page manager and the pages share them.
        pageManager.bluetoothAdapter = bluetoothAdapter
        pageManager.wifiManager = wifiManager
        pageManager.audioManager = audioManager
        pageManager.deviceState = torchController
        pageManager.pageBinding = modeActionDispatcher
        // Bind the control center layout; missingId is the view reported when a lookup fails
        var missingId = 2131362055
        val imageOne = ViewFinder.find(pageManager, 2131362055) as ImageView?
        if (imageOne != null)
        {
            missingId = 2131362060
            val imageTwo = ViewFinder.find(pageManager, 2131362060) as ImageView?
            if (imageTwo != null)
            {
                missingId = 2131362076
                val imageThree = ViewFinder.find(pageManager, 2131362076) as ImageView?
                if (imageThree != null)
                {
                    missingId = 2131362256
                    val pickAppsRoot = ViewFinder.find(pageManager, 2131362256) as View?
                    if (pickAppsRoot != null)
                    {
                        // Each layout root is wrapped with its binding class as soon as it is
                        // found. Those bindings then feed MainPageBinding below.
                        val pickAppsBinding = PickAppsBinding.bind(pickAppsRoot)
                        missingId = 2131362257
                        val pickIconRoot = ViewFinder.find(pageManager, 2131362257) as View?
                        if (pickIconRoot != null)
                        {
                            val pickIconBinding = PickIconBinding.bind(pickIconRoot)
                            missingId = 2131362258
                            val pickItemRoot = ViewFinder.find(pageManager, 2131362258) as View?
                            if (pickItemRoot != null)
                            {
                                val pickItemBinding = PickItemBinding.bind(pickItemRoot)
                                missingId = 2131362259
                                val pickSettingRoot = ViewFinder.find(pageManager, 2131362259) as View?
                                if (pickSettingRoot != null)
                                {
                                    val pickSettingBinding = PickSettingBinding.bind(pickSettingRoot)
                                    missingId = 2131362260
                                    val pickSizeRoot = ViewFinder.find(pageManager, 2131362260) as View?
                                    if (pickSizeRoot != null)
                                    {
                                        val pickSizeBinding = PickSizeBinding.bind(pickSizeRoot)
                                        missingId = 2131362261
                                        val timeScreenRoot = ViewFinder.find(pageManager, 2131362261) as View?
                                        if (timeScreenRoot != null)
                                        {
                                            val timeScreenBinding = PickTimeScreenBinding.bind(timeScreenRoot)
                                            missingId = 2131362262
                                            val pickWidgetRoot = ViewFinder.find(pageManager, 2131362262) as View?
                                            if (pickWidgetRoot != null)
                                            {
                                                val pickWidgetBinding = PickWidgetBinding.bind(pickWidgetRoot)
                                                missingId = 2131362457
                                                // The custom view types are cast straight from the
                                                // lookup result. A found view of another type would
                                                // fail the cast with an exception instead of falling
                                                // through to the missing-view throw.
                                                val titleText = ViewFinder.find(pageManager, 2131362457) as MyText?
                                                if (titleText != null)
                                                {
                                                    missingId = 2131362533
                                                    val addItemView = ViewFinder.find(pageManager, 2131362533) as ViewAddItem?
                                                    if (addItemView != null)
                                                    {
                                                        missingId = 2131362551
                                                        val dotPagerView = ViewFinder.find(pageManager, 2131362551) as ViewDotPager?
                                                        if (dotPagerView != null)
                                                        {
                                                            missingId = 2131362584
                                                            val statusBarView = ViewFinder.find(pageManager, 2131362584) as ViewStatusBar?
                                                            if (statusBarView != null)
                                                            {
                                                                missingId = 2131362596
                                                                val brightBigRoot = ViewFinder.find(pageManager, 2131362596) as View?
                                                                if (brightBigRoot != null)
                                                                {
                                                                    val brightBigBinding = BrightBigBinding.bind(brightBigRoot)
                                                                    missingId = 2131362597
                                                                    val connectBigRoot = ViewFinder.find(pageManager, 2131362597) as View?
                                                                    if (connectBigRoot != null)
                                                                    {
                                                                        val connectBigBinding = ConnectBigBinding.bind(connectBigRoot)
                                                                        missingId = 2131362598
                                                                        val flashBigRoot = ViewFinder.find(pageManager, 2131362598) as View?
                                                                        if (flashBigRoot != null)
                                                                        {
                                                                            val flashBigBinding = FlashBigBinding.bind(flashBigRoot)
                                                                            missingId = 2131362599
                                                                            val musicBigRoot = ViewFinder.find(pageManager, 2131362599) as View?
                                                                            if (musicBigRoot != null)
                                                                            {
                                                                                val musicBigBinding = MusicBigBinding.bind(musicBigRoot)
                                                                                missingId = 2131362600
                                                                                val tabRoot = ViewFinder.find(pageManager, 2131362600) as View?
                                                                                if (tabRoot != null)
                                                                                {
                                                                                    val tabBinding = VolumeBigBinding.bind(tabRoot)
                                                                                    missingId = 2131362612
                                                                                    // The pager is the last lookup. Binding, wiring and
                                                                                    // the rest of the setup run only once it is found.
                                                                                    val pagerView = ViewFinder.find(pageManager, 2131362612) as ViewPager2?
                                                                                    if (pagerView != null)
                                                                                    {
                                                                                        // Built only after every lookup has succeeded. It
                                                                                        // combines the page manager as root with every view
                                                                                        // and binding found above, and the rest of the
                                                                                        // method reaches views through pageManager.binding.
                                                                                        pageManager.binding = MainPageBinding(
                                                                                            pageManager, imageOne, imageTwo, imageThree, pickAppsBinding,
                                                                                            pickIconBinding, pickItemBinding, pickSettingBinding, pickSizeBinding,
                                                                                            timeScreenBinding, pickWidgetBinding, titleText, addItemView,
                                                                                            dotPagerView, statusBarView, brightBigBinding, connectBigBinding,
                                                                                            flashBigBinding, musicBigBinding, tabBinding, pagerView
                                                                                        )
                                                                                        // A fresh LayoutTransition animates child changes in
                                                                                        // the page manager. The status bar listener uses
                                                                                        // index 0, and addItem and iconOne later get 1 and 2
                                                                                        // on the same listener class.
                                                                                        pageManager.layoutTransition = LayoutTransition()
                                                                                        pageManager.binding.statusBar.setOnClickListener(
                                                                                            PageClickListener(pageManager, 0)
                                                                                        )

                                                                                        // Each picker root keeps its own binding, rebound
                                                                                        // from the root view itself and stored on that view.
                                                                                        // Later code reads it back through view.binding with
                                                                                        // a cast. The icon list starts at
                                                                                        // hiddenTranslationY, and root clicks go through
                                                                                        // ClickDispatcher with index 16.
                                                                                        val pickIconView = pageManager.binding.pickIcon.root
                                                                                        pickIconView.binding = PickIconBinding.bind(pickIconView)
                                                                                        (pickIconView.binding as PickIconBinding).iconList.translationY =
                                                                                            pickIconView.hiddenTranslationY
                                                                                        (pickIconView.binding as PickIconBinding).root.setOnClickListener(
                                                                                            ClickDispatcher(16, pickIconView)
                                                                                        )
                                                                                        // Icon names come from a string-array resource and
                                                                                        // feed the icon adapter together with the picker
                                                                                        // view.
                                                                                        val iconNames: Array<String> =
                                                                                            pickIconView.context.resources.getStringArray(2130903044)
                                                                                        pickIconView.iconAdapter = ItemListAdapter(
                                                                                            iconNames,
                                                                                            1,
                                                                                            pickIconView
                                                                                        )

                                                                                        // The item picker, and later the widget picker, set
                                                                                        // themselves up through a single call. The other
                                                                                        // pickers are configured field by field here.
                                                                                        pageManager.binding.pickItem.root.setupPages()

                                                                                        // The settings picker follows the icon picker's
                                                                                        // pattern: a rebound binding, an icon list starting
                                                                                        // at translationOffset, and root clicks through
                                                                                        // ClickDispatcher with index 18.
                                                                                        val pickSettingView = pageManager.binding.pickSetting.root
                                                                                        pickSettingView.binding = PickSettingBinding.bind(pickSettingView)
                                                                                        (pickSettingView.binding as PickSettingBinding).iconList.translationY =
                                                                                            pickSettingView.translationOffset
                                                                                        (pickSettingView.binding as PickSettingBinding).root.setOnClickListener(
                                                                                            ClickDispatcher(18, pickSettingView)
                                                                                        )
                                                                                        // The adapter wraps a SettingPickListener and is
                                                                                        // also stored on the view as pickListener. That
                                                                                        // stored reference is what the settings list
                                                                                        // receives as its adapter further down.
                                                                                        val settingsAdapter = SettingsAdapter(SettingPickListener(pickSettingView))
                                                                                        pickSettingView.pickListener = settingsAdapter
                                                                                        // The adapter's uri field is treated as a SortedList
                                                                                        // of settings entries. Updates are batched, so the
                                                                                        // list dispatches its change notifications once, at
                                                                                        // endBatchedUpdates, instead of once per item.
                                                                                        val sortedList = settingsAdapter.uri as SortedList<Any>
                                                                                        sortedList.beginBatchedUpdates()
                                                                                        // Entries are collected in arrItem first, each
                                                                                        // wrapping a settings intent action string. Their
                                                                                        // order here does not decide the display order; the
                                                                                        // SortedList sets that when addAll runs.
                                                                                        val settingItems = settingsAdapter.arrItem
                                                                                        settingItems.add(ItemSearchSetting("android.settings.APN_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.LOCATION_SOURCE_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.WIRELESS_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.AIRPLANE_MODE_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.ACCESSIBILITY_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.USAGE_ACCESS_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.SECURITY_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.PRIVACY_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.WIFI_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.WIFI_IP_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.BLUETOOTH_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.CAST_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.DATE_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.SOUND_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.DISPLAY_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.LOCALE_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.VOICE_INPUT_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.INPUT_METHOD_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.INPUT_METHOD_SUBTYPE_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.USER_DICTIONARY_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.APPLICATION_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.APPLICATION_DEVELOPMENT_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.QUICK_LAUNCH_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.MANAGE_APPLICATIONS_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.APPLICATION_DETAILS_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.SYNC_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.ADD_ACCOUNT_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.NETWORK_OPERATOR_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.DATA_ROAMING_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.INTERNAL_STORAGE_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.MEMORY_CARD_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.search.action.SEARCH_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.DEVICE_INFO_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.NFC_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.NFC_PAYMENT_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.DREAM_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.CAPTIONING_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.ACTION_PRINT_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.SHOW_REGULATORY_INFO"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.HOME_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.action.MANAGE_OVERLAY_PERMISSION"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.action.MANAGE_WRITE_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS"))
                                                                                        // Version-gated groups add only the actions for
                                                                                        // platform levels the device meets. On API 30, for
                                                                                        // instance, the 26, 28, 29 and 30 groups are added
                                                                                        // and the 31 and 33 groups are skipped.
                                                                                        if (sdkInt >= 26)
                                                                                        {
                                                                                            settingItems.add(ItemSearchSetting("android.settings.MANAGE_UNKNOWN_APP_SOURCES"))
                                                                                            settingItems.add(ItemSearchSetting("android.settings.NIGHT_DISPLAY_SETTINGS"))
                                                                                            settingItems.add(ItemSearchSetting("android.settings.ZEN_MODE_PRIORITY_SETTINGS"))
                                                                                            settingItems.add(ItemSearchSetting("android.settings.APP_NOTIFICATION_SETTINGS"))
                                                                                        }
                                                                                        if (sdkInt >= 31)
                                                                                        {
                                                                                            settingItems.add(ItemSearchSetting("android.settings.REQUEST_SCHEDULE_EXACT_ALARM"))
                                                                                            settingItems.add(ItemSearchSetting("android.settings.REQUEST_MANAGE_MEDIA"))
                                                                                            settingItems.add(ItemSearchSetting("android.settings.APP_OPEN_BY_DEFAULT_SETTINGS"))
                                                                                            settingItems.add(ItemSearchSetting("android.settings.AUTO_ROTATE_SETTINGS"))
                                                                                            settingItems.add(ItemSearchSetting("android.settings.MANAGE_ALL_SIM_PROFILES_SETTINGS"))
                                                                                        }
                                                                                        settingItems.add(ItemSearchSetting("android.settings.VPN_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.HARD_KEYBOARD_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.MANAGE_DEFAULT_APPS_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.VR_LISTENER_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.WEBVIEW_SETTINGS"))
                                                                                        if (sdkInt >= 28)
                                                                                        {
                                                                                            settingItems.add(ItemSearchSetting("android.settings.FINGERPRINT_ENROLL"))
                                                                                        }
                                                                                        if (sdkInt >= 29)
                                                                                        {
                                                                                            settingItems.add(ItemSearchSetting("android.settings.APP_SEARCH_SETTINGS"))
                                                                                            settingItems.add(ItemSearchSetting("android.settings.action.APP_USAGE_SETTINGS"))
                                                                                            settingItems.add(ItemSearchSetting("android.settings.NOTIFICATION_ASSISTANT_SETTINGS"))
                                                                                            settingItems.add(ItemSearchSetting("android.settings.APP_NOTIFICATION_BUBBLE_SETTINGS"))
                                                                                        }
                                                                                        if (sdkInt >= 30)
                                                                                        {
                                                                                            settingItems.add(ItemSearchSetting("android.settings.BIOMETRIC_ENROLL"))
                                                                                            settingItems.add(ItemSearchSetting("android.settings.ACTION_CONDITION_PROVIDER_SETTINGS"))
                                                                                            settingItems.add(ItemSearchSetting("android.settings.SHOW_WORK_POLICY_INFO"))
                                                                                        }
                                                                                        if (sdkInt >= 33)
                                                                                        {
                                                                                            settingItems.add(ItemSearchSetting("android.settings.APP_LOCALE_SETTINGS"))
                                                                                            settingItems.add(ItemSearchSetting("android.settings.ALL_APPS_NOTIFICATION_SETTINGS"))
                                                                                            settingItems.add(ItemSearchSetting("android.settings.MANAGE_SUPERVISOR_RESTRICTED_SETTING"))
                                                                                        }
                                                                                        settingItems.add(ItemSearchSetting("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"))
                                                                                        settingItems.add(ItemSearchSetting("android.settings.BATTERY_SAVER_SETTINGS"))
                                                                                        // Inserted sorted and de-duplicated as one batch
                                                                                        sortedList.addAll(settingItems)
                                                                                        // Closing the batch delivers the queued changes to
                                                                                        // the adapter in one pass, before the adapter is
                                                                                        // attached to the list below.
                                                                                        sortedList.endBatchedUpdates()
                                                                                        (pickSettingView.binding as PickSettingBinding).settingList.adapter =
                                                                                            pickSettingView.pickListener
                                                                                        // Settings are shown as a vertical, non-reversed
                                                                                        // list. The search list gets its own
                                                                                        // SettingPickListener instance, separate from the
                                                                                        // one inside the adapter.
                                                                                        val settingList = (pickSettingView.binding as PickSettingBinding).settingList
                                                                                        settingList.layoutManager = LinearLayoutManager(
                                                                                            pickSettingView.context,
                                                                                            LinearLayoutManager.VERTICAL,
                                                                                            false
                                                                                        )
                                                                                        (pickSettingView.binding as PickSettingBinding).searchList.setSearchResult(
                                                                                            SettingPickListener(pickSettingView)
                                                                                        )

                                                                                        // Apps picker: its content starts at
                                                                                        // hiddenTranslationY, the root forwards clicks
                                                                                        // through ClickDispatcher with index 15, and the
                                                                                        // list reuses the adapter the view already holds.
                                                                                        val pickAppsView = pageManager.binding.pickApps.root
                                                                                        pickAppsView.binding = PickAppsBinding.bind(pickAppsView)
                                                                                        (pickAppsView.binding as PickAppsBinding).contentView.translationY =
                                                                                            pickAppsView.hiddenTranslationY
                                                                                        (pickAppsView.binding as PickAppsBinding).root.setOnClickListener(
                                                                                            ClickDispatcher(15, pickAppsView)
                                                                                        )
                                                                                        (pickAppsView.binding as PickAppsBinding).appList.adapter =
                                                                                            pickAppsView.adapter
                                                                                        val appList = (pickAppsView.binding as PickAppsBinding).appList
                                                                                        // Apps are laid out four to a row.
                                                                                        appList.layoutManager = GridLayoutManager(pickAppsView.context, 4)

                                                                                        // Every click on the time picker goes through
                                                                                        // TimeScreenClickListener. The second argument tells
                                                                                        // the views apart: 0 for the root, and 1 to 7 for
                                                                                        // timeOne through timeSeven in order.
                                                                                        val timeScreenView = pageManager.binding.timeScreen.root
                                                                                        timeScreenView.binding = PickTimeScreenBinding.bind(timeScreenView)
                                                                                        (timeScreenView.binding as PickTimeScreenBinding).root.setOnClickListener(
                                                                                            TimeScreenClickListener(timeScreenView, 0)
                                                                                        )
                                                                                        (timeScreenView.binding as PickTimeScreenBinding).timeOne.setOnClickListener(
                                                                                            TimeScreenClickListener(timeScreenView, 1)
                                                                                        )
                                                                                        (timeScreenView.binding as PickTimeScreenBinding).timeTwo.setOnClickListener(
                                                                                            TimeScreenClickListener(timeScreenView, 2)
                                                                                        )
                                                                                        (timeScreenView.binding as PickTimeScreenBinding).timeThree.setOnClickListener(
                                                                                            TimeScreenClickListener(timeScreenView, 3)
                                                                                        )
                                                                                        (timeScreenView.binding as PickTimeScreenBinding).timeFour.setOnClickListener(
                                                                                            TimeScreenClickListener(timeScreenView, 4)
                                                                                        )
                                                                                        (timeScreenView.binding as PickTimeScreenBinding).timeFive.setOnClickListener(
                                                                                            TimeScreenClickListener(timeScreenView, 5)
                                                                                        )
                                                                                        (timeScreenView.binding as PickTimeScreenBinding).timeSix.setOnClickListener(
                                                                                            TimeScreenClickListener(timeScreenView, 6)
                                                                                        )
                                                                                        (timeScreenView.binding as PickTimeScreenBinding).timeSeven.setOnClickListener(
                                                                                            TimeScreenClickListener(timeScreenView, 7)
                                                                                        )

                                                                                        // Size picker: the icon list starts at
                                                                                        // translationOffset and the root uses
                                                                                        // ClickDispatcher with index 19.
                                                                                        val pickSizeView = pageManager.binding.pickSize.root
                                                                                        pickSizeView.binding = PickSizeBinding.bind(pickSizeView)
                                                                                        (pickSizeView.binding as PickSizeBinding).iconList.translationY =
                                                                                            pickSizeView.translationOffset
                                                                                        (pickSizeView.binding as PickSizeBinding).root.setOnClickListener(
                                                                                            ClickDispatcher(19, pickSizeView)
                                                                                        )
                                                                                        val modes = pickSizeView.modes
                                                                                        // ModeAdapter wraps the view's own modes list. The
                                                                                        // horizontal LinearLayoutManager below lays the
                                                                                        // sizes out side by side.
                                                                                        pickSizeView.adapter = ModeAdapter(
                                                                                            modes,
                                                                                            pickSizeView,
                                                                                            0.toByte()
                                                                                        )
                                                                                        (pickSizeView.binding as PickSizeBinding).sizeList.adapter = pickSizeView.adapter
                                                                                        val sizeList = (pickSizeView.binding as PickSizeBinding).sizeList
                                                                                        sizeList.layoutManager = LinearLayoutManager(
                                                                                            pickSizeView.context,
                                                                                            LinearLayoutManager.HORIZONTAL,
                                                                                            false
                                                                                        )

                                                                                        // The widget picker sets up its own views with this
                                                                                        // one call.
                                                                                        pageManager.binding.pickWidget.root.setUpViews()

                                                                                        // Connect tile: root clicks go through
                                                                                        // ClickDispatcher with index 13. Its big view is
                                                                                        // sized from the grid cell and given an ItemMode
                                                                                        // whose 4 and 8 match those cell multiples.
                                                                                        val connectView = pageManager.binding.connectBig.root
                                                                                        connectView.binding = ConnectBigBinding.bind(connectView)
                                                                                        (connectView.binding as ConnectBigBinding).root.setOnClickListener(
                                                                                            ClickDispatcher(13, connectView)
                                                                                        )
                                                                                        // Worked example: a grid cell of 90 px gives a big
                                                                                        // view 360 px wide and 720 px tall.
                                                                                        val connectCell: Int = AndroidUtils.getGridItemSize(connectView.context)
                                                                                        val connectParams =
                                                                                            (connectView.binding as ConnectBigBinding).bigView.layoutParams as RelativeLayout.LayoutParams
                                                                                        connectParams.width = connectCell * 4
                                                                                        connectParams.height = connectCell * 8
                                                                                        (connectView.binding as ConnectBigBinding).bigView.layoutParams = connectParams
                                                                                        val connectBigView = (connectView.binding as ConnectBigBinding).bigView
                                                                                        // The title comes from a string resource and goes
                                                                                        // into the item mode. reset2 is called only after
                                                                                        // setItemMode.
                                                                                        val connectTitle: String = connectView.context.getString(2131951725)
                                                                                        connectBigView.setItemMode(
                                                                                            ItemMode(9, 4, 8, -1, -1, 60, null, null, connectTitle)
                                                                                        )
                                                                                        (connectView.binding as ConnectBigBinding).bigView.reset2()
                                                                                        // All four big tiles receive the same main-page
                                                                                        // views: the pager, the status bar, the first icon
                                                                                        // and the dot pager.
                                                                                        pageManager.binding.connectBig.root.setViewGone(
                                                                                            pageManager.binding.pager,
                                                                                            pageManager.binding.statusBar,
                                                                                            pageManager.binding.iconOne,
                                                                                            pageManager.binding.dotPager
                                                                                        )
                                                                                        // One result listener is shared by the connect,
                                                                                        // music, volume and brightness tiles. The flash tile
                                                                                        // gets no setResult call here.
                                                                                        val resultListener = pageManager.resultListener
                                                                                        pageManager.binding.connectBig.root.setResult(resultListener)

                                                                                        // Flash tile: root clicks go through ClickDispatcher
                                                                                        // with index 11. Its mode view gets the same
                                                                                        // torchController that the page manager and the
                                                                                        // pages use.
                                                                                        val flashView = pageManager.binding.flashBig.root
                                                                                        flashView.binding = FlashBigBinding.bind(flashView)
                                                                                        (flashView.binding as FlashBigBinding).root.setOnClickListener(
                                                                                            ClickDispatcher(11, flashView)
                                                                                        )
                                                                                        pageManager.binding.flashBig.modeView.setFlashlightProvider(torchController)
                                                                                        pageManager.binding.flashBig.root.setViewGone(
                                                                                            pageManager.binding.pager,
                                                                                            pageManager.binding.statusBar,
                                                                                            pageManager.binding.iconOne,
                                                                                            pageManager.binding.dotPager
                                                                                        )

                                                                                        val musicView = pageManager.binding.musicBig.root
                                                                                        musicView.binding = MusicBigBinding.bind(musicView)
                                                                                        (musicView.binding as MusicBigBinding).root.setOnClickListener(
                                                                                            ClickDispatcher(12, musicView)
                                                                                        )
                                                                                        // The music tile is sized like the connect tile, 4
                                                                                        // by 8 grid cells.
                                                                                        val musicCell: Int = AndroidUtils.getGridItemSize(musicView.context)
                                                                                        val musicParams =
                                                                                            (musicView.binding as MusicBigBinding).bigView.layoutParams as RelativeLayout.LayoutParams
                                                                                        musicParams.width = musicCell * 4
                                                                                        musicParams.height = musicCell * 8
                                                                                        (musicView.binding as MusicBigBinding).bigView.layoutParams = musicParams
                                                                                        val musicBigView = (musicView.binding as MusicBigBinding).bigView
                                                                                        val musicTitle: String = musicView.context.getString(2131951948)
                                                                                        // Uses the same 4 by 8 ItemMode layout as the
                                                                                        // connect tile. After reset2 the background is set
                                                                                        // to #30000000, which is black at alpha 0x30, 48 of
                                                                                        // 255 or about 19 percent opacity.
                                                                                        musicBigView.setItemMode(
                                                                                            ItemMode(12, 4, 8, -1, -1, 5, null, null, musicTitle)
                                                                                        )
                                                                                        (musicView.binding as MusicBigBinding).bigView.reset2()
                                                                                        (musicView.binding as MusicBigBinding).bigView.colorBg =
                                                                                            Color.parseColor("#30000000")
                                                                                        pageManager.binding.musicBig.root.setViewGone(
                                                                                            pageManager.binding.pager,
                                                                                            pageManager.binding.statusBar,
                                                                                            pageManager.binding.iconOne,
                                                                                            pageManager.binding.dotPager
                                                                                        )
                                                                                        pageManager.binding.musicBig.root.setResult(resultListener)

                                                                                        // The volume tile, bound through VolumeBigBinding as
                                                                                        // binding.tab, and the brightness tile initialise
                                                                                        // their own views. Each then gets the same main-page
                                                                                        // views and result listener as the other big tiles.
                                                                                        pageManager.binding.tab.root.initViews()
                                                                                        pageManager.binding.tab.root.setViewGone(
                                                                                            pageManager.binding.pager,
                                                                                            pageManager.binding.statusBar,
                                                                                            pageManager.binding.iconOne,
                                                                                            pageManager.binding.dotPager
                                                                                        )
                                                                                        pageManager.binding.tab.root.setResult(resultListener)

                                                                                        pageManager.binding.brightBig.root.initViews()
                                                                                        pageManager.binding.brightBig.root.setViewGone(
                                                                                            pageManager.binding.pager,
                                                                                            pageManager.binding.statusBar,
                                                                                            pageManager.binding.iconOne,
                                                                                            pageManager.binding.dotPager
                                                                                        )
                                                                                        pageManager.binding.brightBig.root.setResult(resultListener)

                                                                                        // loadControlLayout may return null. The nullable
                                                                                        // cast keeps that possibility, and in that case
                                                                                        // nothing is added.
                                                                                        @Suppress("UNCHECKED_CAST") val loadedPages = pageManager.context.loadControlLayout() as ArrayList<ItemPage>?
                                                                                        val pages = pageManager.pages
                                                                                        if (loadedPages != null)
                                                                                        {
                                                                                            // Loaded pages are appended to the existing pages
                                                                                            // list rather than replacing it.
                                                                                            pages.addAll(loadedPages)
                                                                                        }
                                                                                        // The adapter gets the same pages list, status,
                                                                                        // managers, torch controller, saved state and result
                                                                                        // listener that the page manager holds. It is stored
                                                                                        // both on the manager and on the pager.
                                                                                        val pageAdapter = PageAdapter(
                                                                                            pages,
                                                                                            pageManager.status,
                                                                                            bluetoothAdapter,
                                                                                            wifiManager,
                                                                                            audioManager,
                                                                                            torchController,
                                                                                            pageManager.savedState,
                                                                                            pageManager.resultListener
                                                                                        )
                                                                                        pageManager.adapter = pageAdapter
                                                                                        pageManager.binding.pager.adapter = pageAdapter
                                                                                        // ViewPager2 keeps up to 100 pages on each side of
                                                                                        // the current one, so with 101 pages or fewer every
                                                                                        // page view stays created.
                                                                                        pageManager.binding.pager.offscreenPageLimit = 100
                                                                                        // The matching unregister in onDestroy reads the
                                                                                        // same eventHandler.
                                                                                        pageManager.binding.pager.registerOnPageChangeCallback(pageManager.eventHandler)
                                                                                        val viewPager = pageManager.binding.pager
                                                                                        val dotPager = pageManager.binding.dotPager
                                                                                        // The dot pager shares the pager and the very same
                                                                                        // pages list object. Its height is updated only
                                                                                        // after the items are set.
                                                                                        dotPager.viewPager = viewPager
                                                                                        dotPager.items = pages
                                                                                        dotPager.updateLayoutHeight()
                                                                                        // Each PageItemListener is a new instance over the
                                                                                        // same page manager. The setting, apps, size and
                                                                                        // widget pickers instead share the single
                                                                                        // pageManager.receiver.
                                                                                        pageManager.binding.dotPager.setOnClick(PageItemListener(pageManager))
                                                                                        pageManager.binding.pickIcon.root.setIconPickResult(PageItemListener(pageManager))
                                                                                        pageManager.binding.pickItem.root.setItemPickerResult(PageItemListener(pageManager))
                                                                                        val pickResult = pageManager.receiver
                                                                                        pageManager.binding.pickSetting.root.setItemPickerResult(pickResult)
                                                                                        pageManager.binding.pickApps.root.setItemPickerResult(pickResult)
                                                                                        pageManager.binding.pickSize.root.setIconPickResult(pickResult)
                                                                                        pageManager.binding.pickWidget.root.setItemPickerResult(pickResult)
                                                                                        pageManager.binding.timeScreen.root.setTimeResult(PageItemListener(pageManager))
                                                                                        // ViewPager2's first child is its internal
                                                                                        // RecyclerView. The type check guards the cast
                                                                                        // before a vertical fading edge, sized from a
                                                                                        // dimension resource, is enabled on it.
                                                                                        val childAt: View = pageManager.binding.pager.getChildAt(0)
                                                                                        if (childAt is RecyclerView)
                                                                                        {
                                                                                            childAt.isVerticalFadingEdgeEnabled = true
                                                                                            childAt.setFadingEdgeLength(
                                                                                                pageManager.resources.getDimensionPixelSize(2131165793)
                                                                                            )
                                                                                        }
                                                                                        // The PageLayout instance is not kept here. It is
                                                                                        // built over the binding root with yet another
                                                                                        // PageItemListener.
                                                                                        PageLayout(pageManager.binding.root, PageItemListener(pageManager))
                                                                                        // addItem and iconOne use PageClickListener with 1
                                                                                        // and 2, continuing from the 0 given to the status
                                                                                        // bar.
                                                                                        pageManager.binding.addItem.setOnClickListener(PageClickListener(pageManager, 1))
                                                                                        pageManager.binding.iconOne.setOnClickListener(PageClickListener(pageManager, 2))
                                                                                        // iconThree goes through ClickRouter with the shared
                                                                                        // mode dispatcher and index 5.
                                                                                        pageManager.binding.iconThree.setOnClickListener(
                                                                                            ClickRouter(
                                                                                                modeActionDispatcher,
                                                                                                5,
                                                                                                pageManager
                                                                                            )
                                                                                        )
                                                                                        // The wallpaper is applied only after the whole page
                                                                                        // manager is bound.
                                                                                        overlay.applyWallpaper()
                                                                                        // The night-shift controller gets a new
                                                                                        // ControlPanelRefresher, not the refresher field
                                                                                        // that the overlay shares.
                                                                                        this.nightShiftController =
                                                                                            OverlayWindowController(
                                                                                                this,
                                                                                                ControlPanelRefresher(this)
                                                                                            )
                                                                                        // The host is filled one field at a time (service,
                                                                                        // effect, panel, window manager and both parameter
                                                                                        // sets) before setup() runs. It is published to
                                                                                        // hostContainer only afterwards.
                                                                                        val host: HostContainer = HostContainer()
                                                                                        host.service = this
                                                                                        val effect: ViewEffectVolume =
                                                                                            ViewEffectVolume(
                                                                                                this, null
                                                                                            )
                                                                                        host.effect = effect
                                                                                        val volumePanel: VolumePanel = VolumePanel(this)
                                                                                        host.panel = volumePanel
                                                                                        // The window manager comes from the system service
                                                                                        // named "window" and is stored on the host for both
                                                                                        // views.
                                                                                        val windowManager: WindowManager =
                                                                                            this.getSystemService(
                                                                                                "window"
                                                                                            ) as WindowManager
                                                                                        host.windowManager = windowManager
                                                                                        // 2032 = TYPE_ACCESSIBILITY_OVERLAY, -3 = PixelFormat.TRANSLUCENT
                                                                                        val effectParams: WindowManager.LayoutParams =
                                                                                            WindowManager.LayoutParams()
                                                                                        effectParams.type = 2032
                                                                                        // The effect window uses flags 792 and the panel
                                                                                        // window uses 263968. Both windows share the same
                                                                                        // type and format.
                                                                                        effectParams.flags = 792
                                                                                        effectParams.format = -3
                                                                                        effectParams.x = 0
                                                                                        effectParams.y = 0
                                                                                        // The effect width reuses the dimension also used
                                                                                        // for the pager's fading edge. Its height comes from
                                                                                        // AppSettings.overlayHeight.
                                                                                        effectParams.width =
                                                                                            this.getResources()
                                                                                                .getDimensionPixelOffset(2131165793)
                                                                                        effectParams.height = AppSettings.overlayHeight(this)
                                                                                        host.effectParams = effectParams
                                                                                        val panelParams: WindowManager.LayoutParams =
                                                                                            WindowManager.LayoutParams()
                                                                                        panelParams.type = 2032
                                                                                        panelParams.flags = 263968
                                                                                        panelParams.format = -3
                                                                                        panelParams.x = 0
                                                                                        panelParams.y = 0
                                                                                        // -2 is LayoutParams.WRAP_CONTENT, so the panel
                                                                                        // window is as wide as its content. Its height is a
                                                                                        // fixed dimension, which onKeyEvent also passes to
                                                                                        // panel.show.
                                                                                        panelParams.width = -2
                                                                                        panelParams.height =
                                                                                            this.getResources()
                                                                                                .getDimensionPixelOffset(2131165372)
                                                                                        host.panelParams = panelParams
                                                                                        // setup() runs with every host field already in
                                                                                        // place.
                                                                                        host.setup()
                                                                                        // Only the effect view is added now, and only when
                                                                                        // the setting is enabled. attached is set first and
                                                                                        // any addView exception is ignored. The panel window
                                                                                        // waits for the first volume key in onKeyEvent.
                                                                                        if (AppSettings.of(this).isEnabled() && !host.attached)
                                                                                        {
                                                                                            host.attached = true
                                                                                            try
                                                                                            {
                                                                                                windowManager.addView(
                                                                                                    effect,
                                                                                                    effectParams
                                                                                                )
                                                                                            }
                                                                                            catch (ignored: Exception)
                                                                                            {
                                                                                            }
                                                                                        }
                                                                                        // The panel's callback is a DispatchAdapter with
                                                                                        // index 15 over the host.
                                                                                        volumePanel.setCallback(
                                                                                            DispatchAdapter(
                                                                                                15, host
                                                                                            )
                                                                                        )
                                                                                        // Publishing the host here is what enables panel
                                                                                        // handling in onKeyEvent and the slider refresh in
                                                                                        // adjustVolume.
                                                                                        this.hostContainer = host
                                                                                        // Registered last, with the application context, for
                                                                                        // the settings-change action. onDestroy unregisters
                                                                                        // it the same way.
                                                                                        LocalBroadcastManager.getInstance(
                                                                                            applicationContext
                                                                                        )
                                                                                            .registerReceiver(
                                                                                                this.localReceiver,
                                                                                                IntentFilter(
                                                                                                    "com.ixrito.controlcenter.phonecontrol.action_change_setting"
                                                                                                )
                                                                                            )
                                                                                        // Returning here is the only path past the throw
                                                                                        // below.
                                                                                        return
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns missingId into a
        // readable resource name for the message. The overlay and its updateTask receiver stay
        // registered, while hostContainer and localReceiver remain unset.
        throw java.lang.NullPointerException(
            "Missing required view with ID: ".plus(
                pageManager.resources.getResourceName(
                    missingId
                )
            )
        )
    }

    companion object
    {
        // @JvmField exposes DEFAULT_INDEX to Java callers as a plain static field on the class,
        // with no getter.
        @JvmField
        val DEFAULT_INDEX: Int = 0
    }
}
