/*
 * Draws a brightness glyph: a filled white center disc and eight faded rays 45 degrees apart,
 * whose length grows with progress as set by ViewBrightBig.
 */
package com.ixrito.controlcenter.phonecontrol.service.controlcenter.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class ViewIconBright(context: Context, attrs: AttributeSet): View(context, attrs) {
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = context.resources.displayMetrics.widthPixels * 0.008f
    }

    var progress = 0f
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.style = Paint.Style.FILL
        paint.alpha = 255
        val innerCircle = width * 0.18f
        canvas.drawCircle(width / 2f, height / 2f, innerCircle, paint)
        paint.alpha = 119
        paint.style = Paint.Style.STROKE

        canvas.save()

        // Rays start a gap of 12% of the width above the disc edge. They grow upward toward the
        // top of the view as progress goes from 0 to 1, and have zero length at 0.
        val fullLineStartY = height / 2 - innerCircle - width * 0.12f
        val currentLineEndY = fullLineStartY - (fullLineStartY - paint.strokeWidth) * progress

        val centerX = width / 2f
        val centerY = height / 2f

        // Rotating the canvas about the center reuses one vertical line for all eight rays;
        // restore undoes the rotation.
        repeat(8) {
            canvas.drawLine(centerX, fullLineStartY, centerX, currentLineEndY, paint)
            canvas.rotate(45f, centerX, centerY)
        }

        canvas.restore()
    }
}
