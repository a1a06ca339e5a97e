/*
 * Home screen that binds its layout by hand, sends three rows to other screens, and has two
 * switches that toggle stored settings. Both switches first call isControlPermissionGranted, which
 * opens PermissionActivity when the permission is missing, and only then flip their setting.
 * onResume redraws each switch from its stored flag combined with the current permission, so a
 * switch turned on earlier shows off once the permission is gone. The banner views are paused,
 * resumed and destroyed with the activity, and notification permission is requested on API 33 and
 * later.
 */
package com.ixrito.controlcenter.phonecontrol

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.Space
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.binding.HomeBinding
import com.ixrito.controlcenter.phonecontrol.admob.admob.BannerManager
import com.ixrito.controlcenter.phonecontrol.custom.LayoutItemHome
import com.ixrito.controlcenter.phonecontrol.custom.MyText
import com.ixrito.controlcenter.phonecontrol.custom.ViewItemSetting
import com.ixrito.controlcenter.phonecontrol.ui.OtherPermissionActivity
import com.ixrito.controlcenter.phonecontrol.ui.PermissionActivity
import com.ixrito.controlcenter.phonecontrol.ui.VolumeActivity
import kotlinx.coroutines.launch
import permission.ControlApp
import app.settings.AppSettings
import app.utils.AppUtils

class HomeActivity : BaseActivitySetting() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    lateinit var binding:HomeBinding
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
    }

    // Opens the permission screen when the control permission is missing
    fun isControlPermissionGranted(): Boolean {
        if (!ControlApp.hasControlPermission(this)) {
            val intent = Intent(this, PermissionActivity::class.java)
            startActivity(intent)
            // The false result tells the switch handlers to stop without toggling anything.
            return false
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent; the root gets attached only by setContentView below.
        val view = layoutInflater.inflate(2131558430, null, false)
        // id of the required view that is checked last; reported when it is missing
        var missingId = 2131361954
        // Each lookup leaves the labelled block with null on a miss. missingId is updated before
        // each lookup, so after a miss it holds the id that failed.
        val boundViews = run bind@{
            // Lookups whose result is discarded only check that the view exists; they are not
            // passed to HomeBinding.
            ViewBindings.findChildViewById<CardView>(view, missingId) ?: return@bind null
            missingId = 2131362059
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind null
            missingId = 2131362077
            val imPremium = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind null
            missingId = 2131362106
            val itemPermission = ViewBindings.findChildViewById<LayoutItemHome>(view, missingId) ?: return@bind null
            missingId = 2131362111
            val lTop = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind null
            missingId = 2131362113
            val itemSettingWeather = ViewBindings.findChildViewById<LayoutItemHome>(view, missingId) ?: return@bind null
            missingId = 2131362299
            ViewBindings.findChildViewById<Space>(view, missingId) ?: return@bind null
            missingId = 2131362300
            ViewBindings.findChildViewById<Space>(view, missingId) ?: return@bind null
            missingId = 2131362452
            ViewBindings.findChildViewById<MyText>(view, missingId) ?: return@bind null
            missingId = 2131362538
            val bannerManager = ViewBindings.findChildViewById<BannerManager>(view, missingId) ?: return@bind null
            missingId = 2131362560
            val setting = ViewBindings.findChildViewById<ViewItemSetting>(view, missingId) ?: return@bind null
            missingId = 2131362569
            val setting1 = ViewBindings.findChildViewById<ViewItemSetting>(view, missingId) ?: return@bind null
            missingId = 2131362572
            val setting2 = ViewBindings.findChildViewById<ViewItemSetting>(view, missingId) ?: return@bind null
            // The root is cast to ConstraintLayout, which throws ClassCastException if the layout
            // root is any other type.
            HomeBinding(
                view as ConstraintLayout,
                imPremium,
                itemPermission,
                lTop,
                itemSettingWeather,
                bannerManager,
                setting,
                setting1,
                setting2
            )
        }
        // A miss becomes a NullPointerException naming the resource, so a broken layout fails at
        // startup rather than on a later click.
        binding = boundViews ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        setContentView(binding.root)
        setupViews(binding.root, binding.lTop, binding.imPremium, null)
        binding.setting.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
        }
        binding.setting1.setOnClickListener {
            startActivity(Intent(this, OtherPermissionActivity::class.java))
        }
        binding.setting2.setOnClickListener {
            startActivity(Intent(this, VolumeActivity::class.java))
        }
        binding.itemPermission.setListen {
            lifecycleScope.launch {
                if (!isControlPermissionGranted()) {
                    return@launch
                }
                val prefs = AppSettings.getInstance(this@HomeActivity).prefs
                // A missing key reads as false, so the first tap stores true: absent → false →
                // newStatus true.
                val newStatus = !prefs.getBoolean("enableControl", false)
                prefs.edit { putBoolean("enableControl", newStatus) }
                // The running service shows or hides its trigger window on data_status 1.
                AppUtils.sendUpdate(this@HomeActivity, 1)
                // The switch is set only after the new value is saved, so it shows what is stored.
                binding.itemPermission.setStatusSw(newStatus)
            }
        }
        binding.itemSettingWeather.setListen {
            lifecycleScope.launch {
                if (!isControlPermissionGranted()) {
                    return@launch
                }
                val settings = AppSettings.getInstance(this@HomeActivity)
                // Same toggle pattern as the row above, but the flag lives behind AppSettings' own
                // getter and setter rather than a raw preference key.
                val newFlag = settings.isEnabledSetting().not()
                settings.setEnableSetting(newFlag)
                binding.itemSettingWeather.setStatusSw(newFlag)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // shouldShowRequestPermissionRationale is false both before the first request and
                // after the user has refused permanently. The dialog is launched only in those
                // cases and is skipped while a rationale would be expected.
                if (!this.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
        binding.bannerManager.loadBanner(
            activity = this,
            bannerId = "YOUR_ADMOB_BANNER_AD_UNIT_ID",
            bannerLevelPlay = "YOUR_LEVELPLAY_APP_KEY",
            tag = "main",
        )
    }

    override fun onDestroy() {
        // Either banner view may be null, so only the one that exists is destroyed, before
        // super.onDestroy.
        binding.bannerManager.adView?.destroy()
        binding.bannerManager.levelPlayBannerView?.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        // Banner activity is paused before super.onPause, mirroring onResume, which resumes it
        // after super.onResume.
        binding.bannerManager.adView?.pause()
        binding.bannerManager.levelPlayBannerView?.pauseAutoRefresh()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.bannerManager.adView?.resume()
        binding.bannerManager.levelPlayBannerView?.resumeAutoRefresh()
        val prefs = AppSettings.getInstance(this).prefs
        // The stored flag alone is not trusted. If the user enabled control and later revoked the
        // permission, true && false shows the switch off while the preference stays true.
        val isStatusGranted = prefs.getBoolean("enableControl", false) && ControlApp.hasControlPermission(this)
        binding.itemPermission.setStatusSw(isStatusGranted)
        // Uses the same rule for the second switch, so both switches show on only while the
        // permission is held.
        val newFlag = AppSettings.getInstance(this).isEnabledSetting() && ControlApp.hasControlPermission(this)
        binding.itemSettingWeather.setStatusSw(newFlag)
    }
}
