/*
 * Guides the user through four permissions in a fixed order and closes once all of them are
 * granted. onCreate inflates the layout and fails fast on any missing view. It binds the status
 * ImageView and the four ViewPermission rows, then names each row and gives it a
 * PermissionSettingsClickListener. Each time the activity resumes, onResume checks the permissions
 * again. It marks the rows before the first missing permission as done and that row as active,
 * swaps the status image and scales it in. onStop scales it back out. saveScreenHeight separately
 * records the root height into the prefs, at most once.
 */
package com.ixrito.controlcenter.phonecontrol.ui

import android.os.Bundle
import android.provider.Settings
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.PermissionSettingsClickListener
import app.core.ActivityBinding
import app.settings.AppSettings
import app.click.PermissionState
import app.utils.AppUtils
import com.ixrito.controlcenter.phonecontrol.BaseActivity
import com.ixrito.controlcenter.phonecontrol.custom.MyText
import com.ixrito.controlcenter.phonecontrol.custom.ViewPermission
import util.ViewFinder

class PermissionActivity : BaseActivity() {
    lateinit var binding: ActivityBinding

    /**
     * Writes heightScreen only while the stored value is still 0 and the root height is positive.
     * The root height is 0 before layout, so an early call stores nothing and a later call can
     * still record it. Once the stored value is non-zero, this method never overwrites it.
     */
    fun saveScreenHeight() {
        val sharedPref = AppSettings.getPrefs(this)
        val heightScreenHasNavigationBar = sharedPref.c.getInt("heightScreen", 0)
        if (heightScreenHasNavigationBar == 0 && (binding.rootView as ConstraintLayout).height > 0) {
            AppSettings.getPrefs(this).c.edit()
                .putInt("heightScreen", (binding.rootView as ConstraintLayout).height).apply()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558435, null, false)
        // id tracks the lookup in progress, so the final exception names the view that was
        // missing.
        var id = 2131362080
        val imStatus = ViewFinder.findChildView(view, 2131362080) as ImageView?
        if (imStatus != null) {
            id = 2131362507
            // The MyText is only checked for presence and is not stored in the binding.
            if ((ViewFinder.findChildView(view, 2131362507) as MyText?) != null) {
                id = 2131362532
                val permissionDevice = ViewFinder.findChildView(view, 2131362532) as ViewPermission?
                if (permissionDevice != null) {
                    id = 2131362565
                    val permissionUsage = ViewFinder.findChildView(view, 2131362565) as ViewPermission?
                    if (permissionUsage != null) {
                        id = 2131362566
                        val permissionOverlay = ViewFinder.findChildView(view, 2131362566) as ViewPermission?
                        if (permissionOverlay != null) {
                            id = 2131362581
                            val permissionWrite = ViewFinder.findChildView(view, 2131362581) as ViewPermission?
                            if (permissionWrite != null) {
                                val root = view as ConstraintLayout
                                // Slot order: firstView is the status image, secondView the device
                                // row, thirdView usage, fourthView overlay and fifthView write
                                // settings; onResume depends on this mapping.
                                binding = ActivityBinding(
                                    root,
                                    imStatus,
                                    permissionDevice,
                                    permissionUsage,
                                    permissionOverlay,
                                    permissionWrite,
                                    3
                                )
                                setContentView(root)
                                // After padding, the rows are named and given
                                // PermissionSettingsClickListener indices 0 for overlay, 1 for
                                // write settings, 2 for usage and 3 for device, the same order in
                                // which onResume checks them.
                                paddingView(binding.rootView as ConstraintLayout)
                                (binding.secondView as ViewPermission).setTextName(2131951650)
                                (binding.thirdView as ViewPermission).setTextName(2131951942)
                                (binding.fifthView as ViewPermission).setTextName(2131952102)
                                (binding.fourthView as ViewPermission).setTextName(2131951746)
                                (binding.fourthView as ViewPermission).setOnClickListener(
                                    PermissionSettingsClickListener(this, 0)
                                )
                                (binding.fifthView as ViewPermission).setOnClickListener(
                                    PermissionSettingsClickListener(this, 1)
                                )
                                (binding.thirdView as ViewPermission).setOnClickListener(
                                    PermissionSettingsClickListener(this, 2)
                                )
                                (binding.secondView as ViewPermission).setOnClickListener(
                                    PermissionSettingsClickListener(this, 3)
                                )
                                return
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Runs on every return to the screen, so granting a permission in system settings and coming
     * back moves to the next step.
     */
    public override fun onResume() {
        super.onResume()
        (binding.secondView as ViewPermission).setStatus(PermissionState.PER_NONE)
        (binding.thirdView as ViewPermission).setStatus(PermissionState.PER_NONE)
        (binding.fifthView as ViewPermission).setStatus(PermissionState.PER_NONE)
        // The chain stops at the first missing permission: overlay, then write settings, then
        // usage access, then the device check. Example: overlay is granted but write is not, so
        // overlay shows DONE and write ACTIVE, usage and device keep PER_NONE from the reset
        // above, and the image becomes 2131230971. The overlay row is not reset above because
        // every branch except finish sets it.
        if (!Settings.canDrawOverlays(
                this
            )
        ) {
            (binding.fourthView as ViewPermission).setStatus(PermissionState.PER_ACTIVE)
            (binding.firstView as ImageView).setImageResource(2131230969)
        } else if (!Settings.System.canWrite(this)) {
            (binding.fourthView as ViewPermission).setStatus(PermissionState.PER_DONE)
            (binding.fifthView as ViewPermission).setStatus(PermissionState.PER_ACTIVE)
            (binding.firstView as ImageView).setImageResource(2131230971)
        } else if (!AppUtils.hasUsagePermission(
                this
            )
        ) {
            (binding.fourthView as ViewPermission).setStatus(PermissionState.PER_DONE)
            (binding.fifthView as ViewPermission).setStatus(PermissionState.PER_DONE)
            (binding.thirdView as ViewPermission).setStatus(PermissionState.PER_ACTIVE)
            (binding.firstView as ImageView).setImageResource(2131230970)
        } else if (AppUtils.hasDevicePermission(
                this
            )
        ) {
            // With all four granted the activity finishes; the scale animation below is still
            // started afterwards.
            finish()
        } else {
            (binding.fourthView as ViewPermission).setStatus(PermissionState.PER_DONE)
            (binding.fifthView as ViewPermission).setStatus(PermissionState.PER_DONE)
            (binding.thirdView as ViewPermission).setStatus(PermissionState.PER_DONE)
            (binding.secondView as ViewPermission).setStatus(PermissionState.PER_ACTIVE)
            (binding.firstView as ImageView).setImageResource(2131230968)
        }
        (binding.firstView as ImageView).animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(350)
            .setStartDelay(500)
            .setInterpolator(OvershootInterpolator())
            .start()
    }

    /**
     * Shrinks the status image to zero in 150 ms, so the next onResume grows it again after its
     * 500 ms delay and replays the pop-in. The animation is started before super.onStop runs.
     */
    public override fun onStop() {
        (binding.firstView as ImageView).animate()
            .scaleX(0f)
            .scaleY(0f)
            .setDuration(150)
            .start()
        super.onStop()
    }

    companion object {
        @JvmField
        val initialValue = 0
    }
}
