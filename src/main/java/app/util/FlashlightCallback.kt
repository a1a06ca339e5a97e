/*
 * Mirrors the system torch state into a shared TorchController and redraws the overlay panel to
 * match. When the torch of a camera whose id contains "0" changes, the flag is stored, the flash
 * tile icon is updated on API 33 and above, and every ItemLocal tile on every page of the
 * overlay's page manager is refreshed. Without a page manager, only the flag is stored.
 */
package app.util

import android.hardware.camera2.CameraManager
import android.os.Build
import app.widget.ItemLocal
import com.ixrito.controlcenter.phonecontrol.service.ServiceAccessibility

class FlashlightCallback(val state: TorchController) : CameraManager.TorchCallback() {

    override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
        super.onTorchModeChanged(cameraId, enabled)
        if (!cameraId.contains("0")) return

        state.torchOn = enabled

        val manager = (state.listener.target as ServiceAccessibility).overlayController?.pageManager
        if (manager != null) {
            if (Build.VERSION.SDK_INT >= 33) {
                manager.binding.flashBinding.root.updateFlashIcon(manager.deviceState?.torchOn)
            }

            val pageCount = manager.pages.size
            for (i in 0 until pageCount) {
                val control = manager.getPageControl(i)
                if (control != null) {
                    val deviceState = manager.deviceState
                    for (itemView in control.itemViews) {
                        if (itemView is ItemLocal) {
                            // Only the device state is passed; the other three arguments are null.
                            itemView.refresh(null, null, deviceState, null)
                        }
                    }
                }
            }
        }
    }

    override fun onTorchModeUnavailable(cameraId: String) {
        super.onTorchModeUnavailable(cameraId)
    }
}
