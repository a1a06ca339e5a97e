package volume.control

import android.view.Gravity
import android.view.WindowManager
import app.settings.AppSettings
import com.ixrito.controlcenter.phonecontrol.service.ServiceAccessibility
import com.ixrito.controlcenter.phonecontrol.service.volume.ViewEffectVolume

/**
 * Holds the two volume windows of the accessibility service: the edge effect ([effect],
 * [effectParams], added while the effect is enabled) and the volume panel ([panel],
 * [panelParams], added on the first volume key), with their window manager.
 */
class HostContainer {
    var service: ServiceAccessibility? = null
    var effect: ViewEffectVolume? = null
    var panel: VolumePanel? = null
    var windowManager: WindowManager? = null
    var effectParams: WindowManager.LayoutParams? = null
    var panelParams: WindowManager.LayoutParams? = null
    var attached = false
    var panelAttached = false

    /** Puts both windows on the side the settings choose (0 = left), vertically centred. */
    fun setup() {
        val s = service ?: return
        val side = if (AppSettings.getInstance(s).sideMode() == 0) Gravity.START else Gravity.END
        effectParams?.gravity = side or Gravity.CENTER_VERTICAL
        panelParams?.gravity = side or Gravity.CENTER_VERTICAL
    }

    /** A new volume theme or side: the panel leaves its window and is rebuilt; the next key adds it again. */
    fun release() {
        val p = panel ?: return
        if (panelAttached) {
            panelAttached = false
            try {
                windowManager?.removeView(p)
            } catch (e: Exception) {
            }
        }
        p.handler.removeCallbacks(p.hideRunnable)
        p.shown = false
        p.updateContent()
        setup()
    }
}
