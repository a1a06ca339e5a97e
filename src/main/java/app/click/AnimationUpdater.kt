package app.click

import android.animation.ValueAnimator
import android.graphics.Path
import android.view.View
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import animation.RowAnimation
*/
import com.ixrito.controlcenter.phonecontrol.custom.SwitchView
import com.ixrito.controlcenter.phonecontrol.service.volume.ViewEffectVolume
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import settings.SettingRow
*/

/**
 * Runs one of two per-frame animations (0 switch thumb, else volume wave), picked by type; target must be the class that type casts
 * to, or the cast throws. sourceAnimator is cancelled once the animation reaches its end.
 */
class AnimationUpdater(val target: Any?, val type: Int, val sourceAnimator: Any?) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (type) {
            0 -> {
                val switchView = target as SwitchView
                // Progress moves a fixed 0.05 per frame whatever the frame time, so a full 0-to-1
                // sweep takes about 20 frames. The sign follows the switch's enabled state.
                switchView.progress += if (switchView.enabled) 0.05f else -0.05f

                // The animator stops only once progress steps past an end. It is clamped back, and
                // the listener fires exactly once, at that end.
                when {
                    switchView.progress < 0f -> {
                        switchView.progress = 0f
                        (sourceAnimator as ValueAnimator).cancel()
                        switchView.switchListener?.onSwitchChanged(switchView, switchView.enabled, switchView.stateLocked)
                    }
                    switchView.progress > 1f -> {
                        switchView.progress = 1f
                        (sourceAnimator as ValueAnimator).cancel()
                        switchView.switchListener?.onSwitchChanged(switchView, switchView.enabled, switchView.stateLocked)
                    }
                }
                switchView.invalidate()
            }

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
            1 -> {
                val vb = target as RowAnimation
                val row = (vb.row as SettingRow).setting.parent as View
                row.invalidate()
            }

*/
            else -> {
                val vp = target as ViewEffectVolume
                // The wave advances by at least 3px per frame.
                vp.startRadius += (vp.width / 20.0f).coerceAtLeast(3.0f) * vp.mode
                val wavePath: Path = vp.wavePath
                wavePath.reset()

                // At full width a non-expanding wave turns back (mode -1). An expanding one stays
                // clamped at the edge and keeps running.
                if (vp.startRadius > vp.width) {
                    vp.startRadius = vp.width.toFloat()
                    if (!vp.expanding) vp.mode = -1
                }

                // Shrinking below zero ends the animation, so a wave that grew to full width and
                // turned back stops when it has fully retracted.
                if (vp.startRadius < 0f) {
                    vp.startRadius = 0f
                    (sourceAnimator as ValueAnimator).cancel()
                }

                when {
                    // Each branch draws a bulge of depth startRadius out from one edge, inset by
                    // height/14 at both ends. With height 700 the inset is 50px. Portrait uses the
                    // left edge (x = startRadius) and landscape the right edge (x = width -
                    // startRadius). reversed puts the bulge in the top half, from cornerRadius
                    // down to height/2. Otherwise it sits in the bottom half.
                    !vp.landscape && vp.reversed -> {
                        wavePath.moveTo(0f, 0f)
                        wavePath.lineTo(0f, vp.cornerRadius)
                        wavePath.lineTo(vp.startRadius, vp.cornerRadius + vp.height / 14.0f)
                        wavePath.lineTo(vp.startRadius, vp.height / 2.0f - vp.height / 14.0f)
                        wavePath.lineTo(0f, vp.height / 2.0f)
                        wavePath.lineTo(0f, vp.height.toFloat())
                        // The final segments run back along the edge to the start point, so the
                        // path encloses only the bulge.
                        wavePath.lineTo(0f, 0f)
                    }
                    vp.landscape && vp.reversed -> {
                        wavePath.moveTo(vp.width.toFloat(), 0f)
                        wavePath.lineTo(vp.width.toFloat(), vp.cornerRadius)
                        wavePath.lineTo(vp.width - vp.startRadius, vp.cornerRadius + vp.height / 14.0f)
                        wavePath.lineTo(vp.width - vp.startRadius, vp.height / 2.0f - vp.height / 14.0f)
                        wavePath.lineTo(vp.width.toFloat(), vp.height / 2.0f)
                        wavePath.lineTo(vp.width.toFloat(), vp.height.toFloat())
                        wavePath.lineTo(vp.width.toFloat(), 0f)
                    }
                    !vp.landscape && !vp.reversed -> {
                        wavePath.moveTo(0f, vp.height.toFloat())
                        wavePath.lineTo(0f, vp.height - vp.cornerRadius)
                        wavePath.lineTo(vp.startRadius, (vp.height - vp.cornerRadius) - vp.height / 14.0f)
                        wavePath.lineTo(vp.startRadius, vp.height / 2.0f + vp.height / 14.0f)
                        wavePath.lineTo(0f, vp.height / 2.0f)
                        wavePath.lineTo(0f, 0f)
                        wavePath.lineTo(0f, vp.height.toFloat())
                    }
                    else -> {
                        // landscape && !reversed
                        wavePath.moveTo(vp.width.toFloat(), vp.height.toFloat())
                        wavePath.lineTo(vp.width.toFloat(), vp.height - vp.cornerRadius)
                        wavePath.lineTo(vp.width - vp.startRadius, (vp.height - vp.cornerRadius) - vp.height / 14.0f)
                        wavePath.lineTo(vp.width - vp.startRadius, vp.height / 2.0f + vp.height / 14.0f)
                        wavePath.lineTo(vp.width.toFloat(), vp.height / 2.0f)
                        wavePath.lineTo(vp.width.toFloat(), 0f)
                        wavePath.lineTo(vp.width.toFloat(), vp.height.toFloat())
                    }
                }
                vp.invalidate()
            }
        }
    }
}
