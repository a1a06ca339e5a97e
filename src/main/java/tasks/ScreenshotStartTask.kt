package tasks

import android.app.Activity
import android.media.projection.MediaProjectionManager
import app.weather.widget.ServiceStarter
import app.weather.widget.WeatherCanvasPainter
import com.ixrito.controlcenter.phonecontrol.ActivityScreenshot

/**
 * Kind 1: ActivityScreenshot asks for the screen-capture consent (request code 100; the answer
 * comes back in its onActivityResult). Kind 2: loads the weather icon paths for the weather
 * widgets (runs off the main thread).
 */
class ScreenshotStartTask(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val activity = target as ActivityScreenshot
                val manager = activity.mediaProjectionManager
                    ?: activity.getSystemService(Activity.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                activity.startActivityForResult(manager.createScreenCaptureIntent(), 100)
            }
            else -> if (WeatherCanvasPainter.iconItems.isEmpty()) {
                WeatherCanvasPainter.iconsReady = true
                ServiceStarter(target as android.content.Context, 0).run()
            }
        }
    }
}
