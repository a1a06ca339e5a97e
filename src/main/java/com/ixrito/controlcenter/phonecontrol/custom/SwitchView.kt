/*
 * Draws a toggle switch from a progress value between 0 and 1, which blends a grey track into a
 * gradient track and slides a white thumb. Clicks go to a ClickDispatcher, and animator frames go
 * to an AnimationUpdater; both are built with this view. The state fields are internal, so code in
 * the same module can read and change them. setEnable jumps straight to either end, with no
 * animation and no listener call.
 */
package com.ixrito.controlcenter.phonecontrol.custom

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import app.click.AnimationUpdater
import app.click.ClickDispatcher
import com.ixrito.controlcenter.phonecontrol.R
import listener.SwitchListener

class SwitchView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    internal var switchListener: SwitchListener? = null
    /**
     * Repeats forever at 500 ms per cycle, passing each frame to an AnimationUpdater built with
     * this view, index 0 and this animator.
     */
    internal val animator = ValueAnimator.ofFloat(1f).apply {
        repeatCount = ValueAnimator.INFINITE
        duration = 500
        addUpdateListener(AnimationUpdater(this@SwitchView, 0, this))
    }

    internal var progress = 0f
    private val trackHeight = resources.getDimension(R.dimen.size_switch)
    internal var stateLocked = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var gradient: LinearGradient? = null
    internal var enabled = false

    init {
        setOnClickListener(ClickDispatcher(1, this))
    }

    fun setOnSwitchListener(onSwitchListener: SwitchListener) {
        switchListener = onSwitchListener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (gradient == null) {
            gradient = LinearGradient(
                0f, 0f, 0f, height.toFloat(),
                intArrayOf(Color.parseColor("#DDA073"), Color.parseColor("#CC8F62")),
                null, Shader.TileMode.CLAMP
            )
        }
        // Grey track fades out while the gradient track fades in
        paint.color = Color.parseColor("#CCCCCC")
        // The two alphas move in opposite directions; at progress 0.25 the grey track draws at 191
        // and the gradient track at 63.
        paint.alpha = (255f - progress * 255f).toInt()
        paint.shader = null
        canvas.drawRoundRect(
            0f, (height - trackHeight) / 2f, width.toFloat(),
            (height + trackHeight) / 2f, trackHeight / 2f, trackHeight / 2f, paint
        )
        paint.shader = gradient
        paint.alpha = (255f * progress).toInt()
        canvas.drawRoundRect(
            0f, (height - trackHeight) / 2f, width.toFloat(),
            (height + trackHeight) / 2f, trackHeight / 2f, trackHeight / 2f, paint
        )
        paint.shader = null
        paint.color = Color.WHITE
        // The thumb centre runs from trackHeight/2 at progress 0 to width − trackHeight/2 at 1,
        // with radius 0.4 × trackHeight. For example, width 120 and trackHeight 60 move it from x
        // 30 to 90 with radius 24.
        canvas.drawCircle(
            progress * (width.toFloat() - trackHeight) + trackHeight / 2f,
            height / 2f, 80 * trackHeight / 200, paint
        )
    }

    /**
     * Sets the state directly: it clears stateLocked, puts progress at 1 for true or 0 for false,
     * and redraws, without notifying switchListener.
     */
    fun setEnable(status: Boolean) {
        enabled = status
        stateLocked = false
        progress = if (status) 1.0f else 0.0f
        invalidate()
    }

    companion object {
        const val initialValue = 0
    }
}
