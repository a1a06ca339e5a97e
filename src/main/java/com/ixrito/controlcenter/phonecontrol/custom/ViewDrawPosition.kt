/*
 * Draws a draggable double-headed arrow and turns a drag into a position from 0 to 100, which it
 * passes to callback. On touch down it reads the stored locationY value and the starting
 * coordinate. Every later event adds the drag distance, scaled to screen size, to that stored
 * value. setHor switches between dragging along y and along x and rotates the drawn arrow to
 * match. callback must be assigned before the first event after touch down.
 */
package com.ixrito.controlcenter.phonecontrol.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import callbacks.ResultCallback
import app.settings.AppSettings

class ViewDrawPosition(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = -0x1
        alpha = 200
        style = Paint.Style.FILL
        pathEffect = CornerPathEffect(8f)
    }
    private val path = Path()
    private var horizontal: Boolean = false
    private var touchStart: Float = 0f
    private var startLocation: Int = 0
    lateinit var callback : ResultCallback

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The base is read once per gesture, so every result in a drag is measured from
                // the stored value at touch down.
                startLocation = AppSettings.load(context).preferences.getInt("locationY", 0)
                touchStart = if (!horizontal) {
                    event.y
                } else {
                    event.x
                }
            }

            else -> {
                // Drag distance as a percentage of the screen, added to the stored position and clamped to 0..100
                val delta = if (!horizontal) {
                    event.y - touchStart
                } else touchStart - event.x
                // In a vertical example, screen height 2000, stored 30 and a 400 px move down give
                // 30 + 400 × 100 / 2000 = 50. In horizontal mode, moving left raises the value,
                // since delta is touchStart − x.
                val moveY = if (!horizontal) {
                    startLocation + (delta * 100 / AppSettings.screenHeight(context))
                } else {
                    startLocation + (delta * 100 / AppSettings.screenWidth(context))
                }
                // toInt truncates toward zero, so 49.9 becomes 49 and −0.5 becomes 0 before the
                // clamp.
                val y = moveY.toInt()
                var result = if (y < 0) 0 else y
                if (result > 100) {
                    result = 100
                }
                // This runs for every action other than DOWN, including UP, so the final position
                // is reported again when the finger lifts.
                callback(result)
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Double-headed arrow, built once and rotated in horizontal mode
        if (path.isEmpty) {
            val widthLine = 0.05f * width
            val heightLine = 0.20f * width
            path.moveTo(width / 2f - widthLine, height / 2f)
            path.lineTo(width / 2f - widthLine, heightLine)
            path.lineTo(width / 2f - 2 * widthLine, heightLine)
            path.lineTo(width / 2f, 0.3f * heightLine)
            path.lineTo(width / 2f + 2 * widthLine, heightLine)
            path.lineTo(width / 2f + widthLine, heightLine)
            path.lineTo(width / 2f + widthLine, height - heightLine)
            path.lineTo(width / 2f + 2 * widthLine, height - heightLine)
            path.lineTo(width / 2f, height - 0.3f * heightLine)
            path.lineTo(width / 2f - 2 * widthLine, height - heightLine)
            path.lineTo(width / 2f - widthLine, height - heightLine)
            path.lineTo(width / 2f - widthLine, height / 2f)
        }
        // Rotating 90 degrees about the centre turns the vertical arrow horizontal without
        // rebuilding the path. save and restore keep the rotation out of later drawing.
        if (horizontal) {
            canvas.save()
            canvas.rotate(90f, width / 2f, height / 2f)
        }
        canvas.drawPath(path, paint)
        if (horizontal) {
            canvas.restore()
        }
    }

    /**
     * Changes both the drag axis used by onTouchEvent and the arrow's orientation, then redraws.
     */
    fun setHor(horizontal: Boolean) {
        this.horizontal = horizontal
        invalidate()
    }
}
