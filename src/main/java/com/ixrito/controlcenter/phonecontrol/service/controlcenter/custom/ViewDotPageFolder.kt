/*
 * Draws a horizontal row of pageCount dots, with the dot at currentPage opaque and the rest faded.
 * Neither field redraws when set, so callers must invalidate.
 */
package com.ixrito.controlcenter.phonecontrol.service.controlcenter.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class ViewDotPageFolder(context: Context, attrs: AttributeSet): View(context, attrs) {
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }
    private val dotSize = context.resources.displayMetrics.widthPixels * 1.6f / 100
    private val startOffset = context.resources.displayMetrics.widthPixels * 3f / 100
    private val dotSpacing = context.resources.displayMetrics.widthPixels * 1.4f / 100
    var pageCount = 0
    var currentPage = 0

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        repeat(pageCount) { i ->
            val pageLeft = startOffset + i * (dotSize + dotSpacing)
            dotPaint.alpha = if (currentPage == i) 0xFF else 0x5A
            canvas.drawCircle(
                pageLeft + dotSize / 2, height / 2f, dotSize / 2, dotPaint
            )
        }
    }
}
