package app.widget

import android.animation.ValueAnimator

/**
 * Animation steps of the record tile. Kind 0 (pulse): the dot fades back in and the number
 * grows back to full scale. Kind 1 (loop): while counting, the number shrinks and fades each
 * second; once recording, the dot pulses.
 */
class TileUpdateListener(val view: CountdownView, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val f = animation.animatedValue as Float
        if (kind == 0) {
            view.scale = f
        } else if (view.status2 > 0) {
            view.scale = 1f + (1f - f) * 0.4f
            view.color = android.graphics.Color.argb((255 * (1f - f * 0.7f)).toInt(), 255, 255, 255)
        } else if (view.status2 == 0) {
            view.alpha2 = (255 * (if (f < 0.5f) 1f - f else f)).toInt()
            view.color = android.graphics.Color.parseColor("#FF3B30")
        }
        view.invalidate()
    }
}
