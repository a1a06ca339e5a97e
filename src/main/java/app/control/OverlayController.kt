/*
 * Manages a full-screen accessibility overlay made from an inflated PageManager view, and keeps
 * handles to the window, Bluetooth, Wi-Fi and audio services. applyWallpaper loads a blurred image
 * into the view's ivTwo through Glide, based on saved preferences. hideOverlay acts only while
 * overlayShowing is true. It writes the accelerometer rotation setting from displayConfig, clears
 * the flag, then hides the page, notifies it and removes it from the window. The companion helper
 * starts ServiceScreen with a status extra.
 */
package app.control

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.settings.AppSettings
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.control.service.ControlPanelRefresher
import receiver.UpdateTask
import app.util.BlurTransformation
import app.util.TorchController
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.service.ServiceAccessibility
import com.ixrito.controlcenter.phonecontrol.service.ServiceScreen
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageManager

class OverlayController(val service: ServiceAccessibility, val displayConfig: TorchController?,
                        val musicCallback: ControlPanelRefresher) {

    val pageManager = LayoutInflater.from(service).inflate(R.layout.page_manager, null) as PageManager
    val windowManager = service.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    /**
     * The overlay covers the screen size reported by AppSettings, anchored top-left.
     * FLAG_NOT_TOUCH_MODAL lets touches outside the view's bounds reach the windows behind it.
     */
    val layoutParams = WindowManager.LayoutParams().apply {
	type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
	flags = WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
		WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
	gravity = Gravity.START or Gravity.TOP
	format = PixelFormat.TRANSLUCENT
	width = AppSettings.getScreenWidth(service)
	height = AppSettings.getScreenHeight(service)
    }
    /**
     * From Android 12 (S) the adapter comes from BluetoothManager, and older releases use the
     * deprecated static getter. Either way it is null on devices without Bluetooth.
     */
    val bluetoothAdapter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
	(service.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    } else {
	@Suppress("DEPRECATION") BluetoothAdapter.getDefaultAdapter()
    }
    val wifiManager = service.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val audioManager = service.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    var overlayShowing = false
    val updateTask: UpdateTask = UpdateTask(2, this)

    fun applyWallpaper() {
	// The radius is 25 when "isBlur" is true or unset, and 0 otherwise.
	val blurRadius = if (AppSettings.of(service).preferences.getBoolean("isBlur", true)) 25 else 0
	val requestOptions = RequestOptions.bitmapTransform(BlurTransformation(service, blurRadius))
	// A value of 2 hides the image. A value of 3 loads the saved path, but only when it is
	// non-empty and file access is available. Every other case loads model_1, so type 3 with an
	// empty "wallpaperBackground" falls back to model_1.
	val wallpaperType = AppSettings.of(service).preferences.getInt("statusWallpaper", 1)
	if (wallpaperType == 2) {
	    pageManager.binding.ivTwo.visibility = View.GONE
	} else {
	    pageManager.binding.ivTwo.visibility = View.VISIBLE
	    val wallpaperBackground =
		AppSettings.of(pageManager.context).preferences.getString("wallpaperBackground", "") ?: ""
	    // Before Android 10 a custom wallpaper file needs the storage permission
	    val canUseFileSystem = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
		AppSettings.hasPermission(pageManager.context, Manifest.permission.READ_EXTERNAL_STORAGE)
	    val fn = when {
		canUseFileSystem && wallpaperType == 3 && wallpaperBackground.isNotEmpty() ->
		    Glide.with(pageManager.context).load(wallpaperBackground).apply(requestOptions)
		else -> Glide.with(pageManager.context).load(R.drawable.model_1).apply(requestOptions)
	    }
	    fn.into(pageManager.binding.ivTwo)
	}
    }

    fun hideOverlay() {
	// A second call does nothing until overlayShowing is set true again.
	if (overlayShowing) {
	    // Writes 1 only when the saved rotation flag is 1, otherwise 0. displayConfig must be non-null
	    // whenever the overlay is showing.
	    val transformId = if (displayConfig!!.rotation == 1) 1 else 0
	    // Without write-settings access the rotation setting stays unchanged, but the overlay
	    // still closes.
	    if (Settings.System.canWrite(service)) {
		Settings.System.putInt(service.contentResolver, Settings.System.ACCELEROMETER_ROTATION, transformId)
	    }
	    overlayShowing = false
	    pageManager.visibility = View.GONE
	    pageManager.overlayClosed()
	    // removeView throws if the view is not attached. The exception is ignored, so the flag and
	    // visibility changes above still take effect.
	    try {
		windowManager.removeView(pageManager)
	    } catch (e: Exception) {
	    }
	}
    }


    companion object {

	/**
	 * The status reaches ServiceScreen under the "data_status" extra key, and no result comes back
	 * to the caller.
	 */
	fun startScreenService(overlay: OverlayController, data_status: Int) {
	    val intentScreen = Intent(overlay.service, ServiceScreen::class.java)
	    intentScreen.putExtra("data_status", data_status)
	    overlay.service.startService(intentScreen)
	}
    }
}
