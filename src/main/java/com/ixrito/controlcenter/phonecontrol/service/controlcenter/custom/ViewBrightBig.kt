/*
 * A vertical slider tile. It draws a translucent dark fill clipped to a rounded rectangle, with a
 * white bar rising from the bottom by progress. Dragging sets progress and reports it as a
 * percentage to pageResult cast to PanelController. The progress setter also pushes the value to
 * the linked ViewIconBright, so both views redraw together.
 */
package com.ixrito.controlcenter.phonecontrol.service.controlcenter.custom

import app.pages.PageResult
import app.pages.PanelController
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class ViewBrightBig(context: Context, attrs: AttributeSet): View(context, attrs) {
    var pageResult: PageResult?= null
    var viewIcon: ViewIconBright ?= null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val clipPath = Path()
    /**
     * A fraction of the height from 0 to 1. Touch input clamps it, but direct assignments are used
     * as given.
     */
    var progress = 0f
        set(value) {
            field = value
            viewIcon?.progress = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.clipPath(clipPath)
        canvas.drawColor(Color.parseColor("#50000000"))
        // The bar top is at height × (1 − progress): with progress 0.25 on a 400px view, the bar
        // starts at y=300.
        canvas.drawRect(0f, height - height * progress, width.toFloat(), height.toFloat(), paint)
        canvas.restore()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        clipPath.reset()
        // The corner radius scales with width: a 450px-wide view gets 155px corners.
        val r = 155f * width/ 450f
        clipPath.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), r, r, Path.Direction.CW)
    }

    private var dragStartY = 0f
    private var dragStartProgress = 0f

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragStartProgress = progress
                dragStartY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Dragging up raises the level, clamped to 0..1
                val deltaY = dragStartY - event.y
                // The offset is measured from the value at touch-down, so a full-height drag
                // changes progress by 1. For example, starting at 0.5 and dragging up 100px on a
                // 400px view gives 0.75.
                val deltaProgress = dragStartProgress + deltaY / height
                progress = when {
                    deltaProgress < 0f -> 0f
                    deltaProgress > 1f -> 1f
                    else -> deltaProgress
                }
                (pageResult as PanelController?)?.valueChanged(
                    (progress * 100).toInt(),2, -1
                )
            }
        }
        // Consumes every event so that MOVE events keep arriving after DOWN.
        return true
    }
}
