/*
 * Draws a record-style control tile that runs a countdown before entering an active state. status2
 * holds the state: idleStatus (-1) is idle, a positive value is the digit shown, and 0 is active.
 * advance() moves between these states and setStatusRecord applies each one. It retunes
 * loopAnimator, starts pulseAnimator, and asks OverlayController to start the screen service when
 * entering or leaving the active state.
 */
package app.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import app.control.ModeActionDispatcher
import app.control.OverlayController
import app.pages.ControlTile
import app.pages.PanelController
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageManager

class CountdownView(context: Context) : ControlTile(context) {

    val idleStatus = -1
    var status2 = idleStatus
    var scale = 1f
    var color = Color.WHITE
    var alpha2 = 255
    val pulseAnimator: ValueAnimator
    val loopAnimator: ValueAnimator

    init {
        pulseAnimator = ValueAnimator.ofFloat(1f).apply {
            duration = 500
            interpolator = DecelerateInterpolator()
            addUpdateListener(TileUpdateListener(this@CountdownView, 0))
        }

        loopAnimator = ValueAnimator.ofFloat(1f).apply {
            duration = 1000
            interpolator = DecelerateInterpolator(2f)
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(TileUpdateListener(this@CountdownView, 1))
            addListener(CountdownLoopListener(this@CountdownView))
        }

        paint.textAlign = Paint.Align.CENTER
    }

    public override fun drawContent(canvas: Canvas) {
        paint.color = color

        // The digit is drawn 22% of the width tall and scaled by scale around the centre. The
        // baseline offset subtracts half of descent plus ascent so the glyphs sit vertically
        // centred.
        if (status2 > 0) {
            paint.textSize = width * 0.22f
            canvas.save()

            val textOffset = (canvas.height / 2).toFloat() - (paint.descent() + paint.ascent()) / 2f
            canvas.scale(scale, scale, width / 2f, height / 2f)
            canvas.drawText(status2.toString(), width / 2f, textOffset, paint)
            canvas.restore()
        }

        // Ring and dot sizes come from the inset width: with width 200 and pa 10, circleSize is
        // 180, which gives a stroke of about 8.5, a ring radius of about 38.1 and a dot radius of
        // about 16.4.
        val circleSize = width - pa * 2f
        paint.alpha = 80
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = circleSize / 21.25f
        canvas.drawCircle(width / 2f, height / 2f, circleSize / 4.72f, paint)

        paint.alpha = alpha2
        paint.style = Paint.Style.FILL

        if (status2 <= 0) {
            canvas.drawCircle(width / 2f, height / 2f, circleSize / 10.968f, paint)
        }
    }

    private fun setStatusRecord(status: Int) {
        status2 = status

        // Entering the active state switches loopAnimator to a linear 2000 ms cycle and sends code
        // 2 through the page binding's host, but only when pageResult and pageBinding are both
        // present.
        if (status == 0) {
            loopAnimator.interpolator = LinearInterpolator()
            loopAnimator.duration = 2000
            pulseAnimator.start()

            (this.pageResult as PanelController?)?.let { result ->
                (result.owner as PageManager).pageBinding?.let {
                    OverlayController.startScreenService((it as ModeActionDispatcher).host, 2)
                }
            }
        } else if (status == idleStatus) {
            alpha2 = 255
            pulseAnimator.start()
            loopAnimator.cancel()

            (this.pageResult as PanelController?)?.let { result ->
                (result.owner as PageManager).pageBinding?.let {
                    OverlayController.startScreenService((it as ModeActionDispatcher).host, 3)
                }
            }
        } else {
            color = Color.WHITE
            invalidate()
        }
    }

    // Starts the countdown from idle, cancels a running countdown, or stops the active state.
    fun advance() {
        // From idle, the countdown starts at 3 with the one-second decelerating loop. Pressing
        // during the countdown cancels it back to idle without contacting the screen service.
        if (status2 == idleStatus) {
            setStatusRecord(3)
            loopAnimator.interpolator = DecelerateInterpolator(2f)
            loopAnimator.duration = 1000
            loopAnimator.start()
        } else if (status2 > 0) {
            loopAnimator.cancel()
            status2 = idleStatus
            invalidate()
        } else {
            setStatusRecord(idleStatus)
        }
    }

    companion object {
        fun reset(view: CountdownView) = view.setStatusRecord(0)
    }
}
