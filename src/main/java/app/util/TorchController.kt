package app.util

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.data.TaskDispatcher

/**
 * The panel's device state: the torch (on/off, strength level) kept in step with the camera
 * service by [FlashlightCallback], and the auto-rotate value saved while the panel is open
 * ([rotation]: 1 = restore auto-rotate on hide, 0 = orientation locked).
 */
class TorchController(val context: Context, val listener: TaskDispatcher) {
    val cameraManager: CameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    var torchOn = false
    /** Current strength level; -1 until read from the camera. */
    var torchLevel = -1
    /** Highest strength level the torch takes (API 33+), 0 when levels are not supported. */
    var defaultTorchLevel = 0
    var rotation = 0
    val flashlightCallback = FlashlightCallback(this)

    init {
        if (Build.VERSION.SDK_INT >= 33) {
            try {
                val id = cameraManager.cameraIdList[0]
                defaultTorchLevel = cameraManager.getCameraCharacteristics(id)
                    .get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL) ?: 0
            } catch (e: Exception) {
            }
        }
        try {
            cameraManager.registerTorchCallback(flashlightCallback, Handler(Looper.getMainLooper()))
        } catch (e: Exception) {
        }
    }
}
