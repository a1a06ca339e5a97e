package app.home.listeners

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.ixrito.controlcenter.phonecontrol.TestActivity
import com.ixrito.controlcenter.phonecontrol.service.volume.ViewEffectVolume

/**
 * A press button of the volume-effect preview: held down it plays the key-down effect, released the
 * key-up one, as the volume keys do. Kind 0 is volume up, kind 1 volume down.
 */
class PressTouchListener(val kind: Int, val activity: TestActivity) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val effect = activity.binding.volume as ViewEffectVolume
        when (event.action) {
            MotionEvent.ACTION_DOWN -> effect.startExpanding(kind == 0)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> effect.startCollapsing(kind == 0)
        }
        return true
    }
}
