/*
 * Draws one weather icon item, with its path geometry in white and its id in red at the view's
 * centre, and rebuilds both whenever setData is called.
 */
package com.ixrito.controlcenter.phonecontrol.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemIconWeather
import util.ViewFinder

class ViewTestIconWeather(context: Context?, attrs: AttributeSet?) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        textSize = 35f
        textAlign = Paint.Align.CENTER
    }

    /**
     * buildPath receives this fixed 200 by 200 box regardless of the view's measured size.
     */
    private val bounds = RectF(
        0f, 0f, 200f, 200f
    )

    private val path = Path()
    private var text = ""

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.color = Color.WHITE
        canvas.drawPath(path, paint)

        paint.color = Color.RED
        // One paint serves both draws, so its colour is set before each, and height / 2 is the
        // text baseline.
        canvas.drawText(text, width / 2f, height / 2f, paint)
    }

    fun setData(item: ItemIconWeather) {
        text = item.id
        path.reset()
        ViewFinder.buildPath(path, item.paths, bounds)
        invalidate()
    }
}
