package app.tasks

import app.ui.controls.ThemeFragment
import com.ixrito.controlcenter.phonecontrol.service.volume.item.ItemVolume

/**
 * Hands a background result to its receiver on the thread it is posted to. Kind 2: a theme read
 * from its downloaded folder is saved as the volume theme; kind 16 (and others): the result goes to
 * the receiver's callback.
 */
class ResultDelivery(val target: Any?, val kind: Int, val result: Any?) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (target as ThemeFragment).saveVolume(result as ItemVolume?)
            else -> @Suppress("UNCHECKED_CAST") (target as (Any?) -> Any?).invoke(result)
        }
    }
}
