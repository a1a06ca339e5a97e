/*
 * Draws a lock screen from a theme: a swappable background, then the date and an HH:mm clock on
 * top. When the theme background is an image, the clock goes into an offscreen layer that the
 * image's paint masks, and a translucent copy of the text is drawn over it. Until setThemeLock
 * runs, no background is drawn and the clock is drawn with whatever paint and text sizes
 * timeManager already holds. setThemeLock sets the text style, fitted sizes, widget lists and
 * background. The item store and the background both trigger redraws through callbacks, and the
 * animator keeps redrawing while animation is on.
 */
package com.ixrito.controlcenter.phonecontrol.service.lockscreen.custom

import base.Background

import util.TimeFormat

import background.BackgroundColor
import background.BackgroundGradient
import background.BackgroundImage
import background.BackgroundShader

import time.TimeManager

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import com.ixrito.controlcenter.phonecontrol.service.lockscreen.item.ItemLock

import java.util.Calendar

import store.ItemStore

import state.ItemState

class ViewBackground(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    private  var background: Background? = null
    /**
     * The callback given to the store redraws this view whenever the store invokes it.
     */
    val itemStore = ItemStore(context) { invalidate() }
    val timeManager = TimeManager(context)
    private val animator: ValueAnimator

    private var lockItem: ItemLock? = null

    init {
        // The animated value is never read; the animator exists only to call invalidate on every
        // frame, and INFINITE keeps it going until setAnimating(false) cancels it.
        animator = ValueAnimator.ofFloat(1f).apply {
            duration = 1000L
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { invalidate() }
        }


        setBackgroundColor(Color.BLACK)
    }


    /**
     * The isRunning checks make repeated calls harmless, so a second start does not restart the
     * animation.
     */
    fun setAnimating(animating: Boolean) {
        if (animating) {
            if (!animator.isRunning) animator.start()
        } else {
            if (animator.isRunning) animator.cancel()
        }
    }


    fun refreshBackground() {
        // Only image backgrounds have anything to reload; every other type is just redrawn.
        background?.let { if (it is BackgroundImage) it.reload() }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        background?.draw(canvas)

        val calendar = Calendar.getInstance()
        // With an image background the clock is drawn into a layer that the image paint masks
        val saveCount = if (timeManager.backgroundImage != null) canvas.saveLayer(null, null) else -1
        val paint = timeManager.paint
        paint.textSize = timeManager.dateTextSize
        paint.typeface = null
        val dateText = timeManager.formatDate(calendar)
        val dateRect = timeManager.dateRect
        // A baseline at the rectangle's centre plus a third of the text size puts the date roughly
        // centred vertically; with size 30 the baseline sits 10 px below the centre.
        canvas.drawText(dateText, dateRect.centerX(), timeManager.dateTextSize / 3f + dateRect.centerY(), paint)
        paint.textSize = timeManager.timeTextSize
        paint.typeface = timeManager.typeface
        val timeText = TimeFormat.twoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":" +
                TimeFormat.twoDigits(calendar.get(Calendar.MINUTE))
        val timeRect = timeManager.timeRect
        // The time sits on the rectangle's bottom edge, because its size was fitted to that
        // rectangle's height.
        canvas.drawText(timeText, timeRect.centerX(), timeRect.bottom, paint)
        val image = timeManager.backgroundImage
        if (image != null) {
            image.xfermodePaint.xfermode = timeManager.xfermode
            canvas.drawRect(
                0f,
                0f,
                canvas.width.toFloat(),
                canvas.height.toFloat(),
                timeManager.backgroundImage!!.xfermodePaint
            )
            // saveCount is -1 only when there is no image, and then this branch is skipped, so
            // restoring always matches the layer saved above.
            canvas.restoreToCount(saveCount)
            // The paint's xfermode is cleared so the mode does not remain on xfermodePaint after
            // this pass.
            timeManager.backgroundImage!!.xfermodePaint.xfermode = null

            // Translucent second pass of the clock on top of the masked layer
            paint.alpha = 110
            paint.textSize = timeManager.dateTextSize
            paint.typeface = null
            canvas.drawText(
                timeManager.formatDate(calendar),
                dateRect.centerX(),
                timeManager.dateTextSize / 3f + dateRect.centerY(),
                paint
            )
            paint.textSize = timeManager.timeTextSize
            paint.typeface = timeManager.typeface
            canvas.drawText(timeText, timeRect.centerX(), timeRect.bottom, paint)
            // The paint is shared, so its alpha is reset or the next frame's first pass would also
            // be translucent.
            paint.alpha = 255
        }

        val lockItem = lockItem
        if (lockItem != null) {
            val item = lockItem.backgroundItem
            if (item != null && item.isShowObject) {
                val bg = background
                if (bg is BackgroundImage) {
                    val bitmap = bg.bitmap
                    // The mask is drawn only when the bitmap is still live and the image reports
                    // it has loaded.
                    if (bitmap != null && !bitmap.isRecycled && bg.ready) {
                        canvas.drawRect(
                            0f,
                            0f,
                            canvas.width.toFloat(),
                            canvas.height.toFloat(),
                            bg.maskPaint
                        )
                    }
                }
            }
        }
    }


    fun setThemeLock(lockItem: ItemLock) {
        this.lockItem = lockItem

        val item = lockItem.timeItem
        timeManager.timeItem = item
        timeManager.typeface = item.loadTypeface(timeManager.context)
        val paint = timeManager.paint
        paint.color = item.color
        paint.typeface = null
        // The typeface must be set before each fit: the date is measured with the default face
        // using "Ag", and the time with the theme face using "09".
        timeManager.dateTextSize = TimeManager.fitTextSize(timeManager.dateRect.height(), paint, "Ag")
        paint.typeface = timeManager.typeface
        timeManager.timeTextSize = TimeManager.fitTextSize(timeManager.timeRect.height(), paint, "09")

        val widgetItems = lockItem.widgets
        // Both lists are rebuilt together so that each widget item has exactly one ItemState at
        // the same index.
        itemStore.items.clear()
        itemStore.states.clear()

        itemStore.items.addAll(widgetItems)
        itemStore.states.apply {
            widgetItems.forEach { _ -> add(ItemState()) }
        }

        // The old background is released before it is replaced.
        background?.release()
        // Type codes 0, 2 and 3 pick color, image and shader backgrounds; any other code, 1
        // included, gives a gradient.
        background = when (lockItem.backgroundItem.type) {
            0 -> BackgroundColor(context, lockItem.backgroundItem)
            2 -> BackgroundImage(context, lockItem.backgroundItem)
            3 -> BackgroundShader(lockItem.backgroundItem)
            else -> BackgroundGradient(context)
        }
        background?.listener = {
            invalidate()
        }

        // A non-null image here is what switches onDraw into masked-clock mode.
        timeManager.backgroundImage = if (background is BackgroundImage) background as? BackgroundImage else null
        invalidate()
    }

    companion object{
        const val ZERO_VALUE = 0
    }
}
