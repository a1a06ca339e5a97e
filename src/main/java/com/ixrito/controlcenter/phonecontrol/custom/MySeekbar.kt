/*
 * Draws a horizontal slider as a faint full track, a gradient progress line and a round thumb,
 * with value kept between 0 and maxValue. A thumb drag or a changeValue call updates value,
 * reports it through callback and redraws. While dragging, it turns off interception on the
 * attached MyScrollView so scrolling cannot take over, and it restores interception on release.
 */
package com.ixrito.controlcenter.phonecontrol.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import callbacks.ResultCallback
import com.ixrito.controlcenter.phonecontrol.R

class MySeekbar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#DDA073")
        strokeCap = Paint.Cap.ROUND
        strokeWidth = context.resources.getDimension(R.dimen.size_10)
    }

    /**
     * padding insets the track from each edge and also serves as the thumb radius.
     */
    private val padding = context.resources.getDimension(R.dimen.padding)
    private var gradient: LinearGradient? = null
    private var dragging = false
    var value = 0f
    var myScrollView: MyScrollView? = null
    /**
     * This is lateinit, so changeValue or a drag before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: ResultCallback
    var maxValue = 100f
    private val step = 1

    /**
     * Moves value one step and clamps it; for example, 99.5 increased becomes 100.5, which is
     * clamped to maxValue 100. The callback receives the clamped value.
     */
    fun changeValue(increase: Boolean) {
        performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        if (increase) {
            value += step
            if (value > maxValue) value = maxValue
        } else {
            value -= step
            if (value < 0f) value = 0f
        }
        callback(value)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The gradient spans the width seen at the first draw and is reused on later draws.
        if (gradient == null) {
            gradient = LinearGradient(
                0f, 0f, width.toFloat(), 0f,
                Color.parseColor("#DDA073"), Color.parseColor("#BD8861"), Shader.TileMode.CLAMP
            )
        }

        paint.style = Paint.Style.STROKE
        paint.alpha = 60
        canvas.drawLine(padding, height / 2f, width - padding, height / 2f, paint)
        paint.alpha = 255
        paint.shader = gradient
        // Maps value onto the track; with width 500, padding 20 and value 50 of 100, progressX =
        // 20 + 0.5 × 460 = 250.
        val progressX = padding + (value / maxValue) * (width.toFloat() - 2 * padding)
        canvas.drawLine(padding, height / 2f, progressX, height / 2f, paint)
        paint.shader = null
        paint.style = Paint.Style.FILL
        canvas.drawCircle(progressX, height / 2f, padding, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val progressX = padding + (value / maxValue) * (width.toFloat() - 2 * padding)
        when (event.action) {
            // The hit zone reaches twice the padding on each side of the thumb; with padding 20
            // and the thumb at 250, a touch strictly between x 210 and 290 starts a drag.
            MotionEvent.ACTION_DOWN -> {
                // Dragging only starts when the touch lands near the thumb
                if (event.x > progressX - padding * 2 && event.x < progressX + padding * 2) {
                    dragging = true
                    myScrollView?.touchDis = false
                    performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    // Inverts the drawing formula; x 135 with padding 20 and width 500 gives (135
                    // − 20) × 100 / 460 = 25. Positions past either end clamp to 0 or maxValue.
                    value = (event.x - padding) * maxValue / (width - padding * 2)
                    if (value < 0) value = 0f
                    else if (value > maxValue) value = maxValue
                    invalidate()
                    callback(value)
                }
            }

            MotionEvent.ACTION_UP -> {
                dragging = false
                myScrollView?.touchDis = true
            }
        }
        // Returning true even when DOWN misses the thumb keeps the later MOVE and UP events coming
        // to this view.
        return true
    }
}
