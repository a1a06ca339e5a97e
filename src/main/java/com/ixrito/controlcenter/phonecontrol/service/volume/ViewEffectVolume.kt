/*
 * Draws a filled path that other code shapes, with corners rounded by a radius taken from the app
 * settings. A repeating animator drives redraws through its update listener. startExpanding and
 * startCollapsing set the direction flags and start the animator only when it is idle, and preview
 * adds a translucent band on top.
 */
package com.ixrito.controlcenter.phonecontrol.service.volume

import app.click.AnimationUpdater

import app.settings.AppSettings

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class ViewEffectVolume(context: Context, attrs: AttributeSet?): View(context, attrs) {
    var mode = 1
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val wavePath = Path()
    /**
     * Runs 300 ms cycles with no repeat limit once started; the update listener receives this view
     * and the animator.
     */
    val animator: ValueAnimator = ValueAnimator.ofFloat(1f)
    var expanding = false
    var reversed = false
    var landscape = false
    var startRadius = 0f
    var cornerRadius = 0f

    var preview = false
        set(v) {
            field = v
            invalidate()
        }

    init {
        fillPaint.color = Color.BLACK
        fillPaint.style = Paint.Style.FILL
        shadowPaint.color = Color.BLACK
        shadowPaint.style = Paint.Style.FILL
        shadowPaint.alpha = 50

        animator.duration = 300
        animator.repeatCount = -1

        animator.addUpdateListener(AnimationUpdater(this, 2, animator))

        updateFromSettings()
    }

    fun updateFromSettings() {
        landscape = AppSettings.getInstance(context).getOrientation()==2
        // The setting is divided by 10, so 120 gives 12 px, and becomes the corner rounding
        // applied to wavePath; values are read only when this method runs.
        cornerRadius = AppSettings.getInstance(context).getCornerRadius()/10f
        fillPaint.pathEffect = CornerPathEffect(cornerRadius)
    }

    fun startExpanding(reverse: Boolean ) {
        reversed = reverse
        mode = 1
        expanding = true
        // Checking isRunning keeps a repeated call from restarting the cycle; only the flags
        // change.
        if (!animator.isRunning) animator.start()
    }

    fun startCollapsing(reverse: Boolean ) {
        reversed = reverse
        expanding = false
        if (!animator.isRunning) animator.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // wavePath is not built here; it is drawn as other code has shaped it.
        canvas.drawPath(wavePath, fillPaint)

        if (preview) {
            // In preview a black band at alpha 50 covers the view, inset by cornerRadius at the
            // top and bottom.
            canvas.drawRect(
                0f, cornerRadius, width.toFloat(), height.toFloat() - cornerRadius,
                shadowPaint
            )
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
