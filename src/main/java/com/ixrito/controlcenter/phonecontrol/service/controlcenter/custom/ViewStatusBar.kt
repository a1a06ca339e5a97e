/*
 * Draws a custom status bar strip: up to two stacked text rows with icons at their left and, when
 * battery data is set, a battery outline at the right with a level fill, a percentage and optional
 * glyphs. All sizes scale from the screen width, which is read once at construction. One shared
 * Paint is reused for every step, so each step must reset any color, alpha, style, alignment or
 * size that it changed. Callers set the public fields, set boundsDirty when the icons or topText
 * change, and invalidate the view. onDraw then lays everything out upward from the bottom edge,
 * lifted by a dimension resource.
 */
package com.ixrito.controlcenter.phonecontrol.service.controlcenter.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.ixrito.controlcenter.phonecontrol.R
import app.settings.AppSettings
import app.font.AppFonts
import battery.BatteryInfo

class ViewStatusBar(context: Context, attrs: AttributeSet) : View(context, attrs) {
    /**
     * Fixed at construction, and all geometry below derives from it. For example, a width of 1080
     * gives a text size of about 40 px, an icon left edge of about 130 px and a text start x of
     * about 196 px.
     */
    private val screenWidth: Int = AppSettings.getScreenWidth(context)
    var topText: String? = null
    var bottomText: String? = null
    var topIcon: Drawable? = null
    var bottomIcon: Drawable? = null
    var batteryInfo: BatteryInfo? = null
    var showLeadingIcon = false
    val paint: Paint
    val bounds = Rect()
    val textBounds = Rect()
    /**
     * When true, the next onDraw recomputes both icon bounds and clears the flag. The top icon's
     * position depends on topText's measured height, so its bounds stay stale until this is set
     * again.
     */
    var boundsDirty = false
    private val bottomOffset: Float

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = screenWidth * 0.037f
            strokeWidth = screenWidth * 0.0025f
            typeface = AppFonts.getTypeface(context)
        }
        bottomOffset = getContext().resources.getDimension(R.dimen.status_bar_view_bottom_offset)
    }

    /**
     * Maps 0–3 to their own drawables and any other non-null value except -1 to battery_4, so 7
     * and -5 both give battery_4. Null and -1 give null.
     */
    fun getBatteryIcon(batteryLevel: Int?): Drawable? {
        return if (batteryLevel != null && batteryLevel != -1) {
            when (batteryLevel) {
                0 -> resources.getDrawable(R.drawable.battery_0, null)
                1 -> resources.getDrawable(R.drawable.battery_1, null)
                2 -> resources.getDrawable(R.drawable.battery_2, null)
                3 -> resources.getDrawable(R.drawable.battery_3, null)
                else -> resources.getDrawable(R.drawable.battery_4, null)
            }
        } else null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // Shifts all drawing up by bottomOffset. The matching restore at the end keeps this shift
        // from leaking into later drawing on the same canvas.
        canvas.translate(0f, -bottomOffset)
        val h = screenWidth
        var offsetY = h * 0.009f
        // Reset on every frame because the battery block leaves the alignment at RIGHT or CENTER.
        paint.textAlign = Paint.Align.LEFT
        topText?.let {
            canvas.drawText(it, screenWidth / 5.5f, height - offsetY, paint)
            paint.getTextBounds(it, 0, it.length, textBounds)
            // topText is drawn at the lowest baseline, then offsetY grows by 1.5 times its
            // measured height, so bottomText is drawn above it. With no topText, bottomText takes
            // the lowest baseline instead.
            offsetY += textBounds.height() * 1.5f
        }
        bottomText?.let { canvas.drawText(it, screenWidth / 5.5f, height - offsetY, paint) }

        val iconStart = screenWidth / 8.3f
        val iconSize = paint.textSize * 1.15f

        if (boundsDirty) {
            topIcon?.let {
                // This uses offsetY after topText grew it, so this icon's bottom lines up with the
                // upper text row. bottomIcon below is pinned to the lowest baseline.
                val bottom = height - offsetY
                // The height keeps the drawable's aspect ratio at width iconSize. For example, a
                // 100×50 drawable with an iconSize of 46 gets a height of 23.
                val bh = iconSize * it.intrinsicHeight / it.intrinsicWidth
                it.setBounds(iconStart.toInt(), (bottom - bh).toInt(), (iconStart + iconSize).toInt(), bottom.toInt())
            }

            bottomIcon?.let {
                val bottom = height - h * 0.009f
                val bh = iconSize * it.intrinsicHeight / it.intrinsicWidth
                it.setBounds(iconStart.toInt(), (bottom - bh).toInt(), (iconStart + iconSize).toInt(), bottom.toInt())
            }
            boundsDirty = false
        }

        topIcon?.draw(canvas)
        bottomIcon?.draw(canvas)

        batteryInfo?.let { context ->
            paint.alpha = 60
            paint.style = Paint.Style.STROKE
            // The battery's bottom sits 0.004 screen widths below the baseline at offsetY, which
            // is the row above topText when topText is set, or the lowest row otherwise.
            val fullH = offsetY - h * 0.004f
            val baseHeight = 0.85f * iconSize
            // The body is twice as wide as it is tall (70/35). With a width of 1080, baseHeight is
            // about 39 px, which gives fullW ≈ 78 px and padding ≈ 5.6 px.
            val fullW = 70 * baseHeight / 35
            val padding = baseHeight / 7f
            val fillPadding = padding * 2f
            val fillWidth = fullW - fillPadding
            // The right edge is inset from the view's right by iconStart plus padding, mirroring
            // the icons' left inset.
            val right = width - iconStart - padding
            val left = right - fullW
            val top = height - fullH - baseHeight
            val bottom = height - fullH
            canvas.drawRoundRect(left, top, right, bottom, fullW / 8f, fullW / 8f, paint)

            paint.style = Paint.Style.FILL
            // The nub is the right half of an oval 2 padding wide and 3 padding tall, centered on
            // the body's vertical middle. It is drawn at the same low alpha as the outline.
            canvas.drawArc(right, height - fullH - baseHeight / 2f - 1.5f * padding,
                right + 2f * padding, height - fullH - baseHeight / 2f + 1.5f * padding,
                -90f, 180f, true, paint)

            if (context.charging) {
                // Setting the color also resets alpha, which is why alpha is set afterwards.
                // Without charging, the fill keeps the outline's white.
                paint.color = Color.parseColor("#34C759")
            }
            paint.alpha = 220

            // The fill spans level percent of fillWidth inside the padding. For example, level 50
            // with fillWidth ≈ 67 px fills about 33 px.
            canvas.drawRoundRect(left + padding, height - fullH - baseHeight + padding,
                left + padding + fillWidth * context.level / 100, height - fullH - padding,
                fullW / 12f, fullW / 12f, paint)

            val px = fullH + h * 0.004f
            // Restoring white also restores full alpha before the text is drawn.
            paint.color = Color.WHITE
            paint.textAlign = Paint.Align.RIGHT
            // The leading glyph is prefixed to the percentage only when there is no topText.
            // Otherwise it is drawn on its own to the right of the battery.
            val text = (if (showLeadingIcon && topText == null) "\udbc1\udc2e  " else "") + context.level + '%'
            // Right-aligned to end fillPadding left of the battery, on the baseline px, which
            // equals offsetY.
            canvas.drawText(text, left - fillPadding, height - px, paint)

            if (topText != null && showLeadingIcon) {
                paint.textSize = h * 0.034f
                canvas.drawText("\udbc1\udc2e", right + 2f * padding, height - h * 0.009f, paint)
                // The size goes back to the init value of 0.037 screen widths so later rows and
                // frames are unaffected.
                paint.textSize = h * 0.037f
            }

            if (context.charging) {
                paint.textAlign = Paint.Align.CENTER
                paint.textSize = h * 0.030f
                // Centered over the battery body and raised by a tenth of the reduced text size.
                canvas.drawText("\udbc0\udee6", right - fullW / 2f, height - px - paint.textSize / 10, paint)
                paint.textSize = h * 0.037f
            }
        }
        canvas.restore()
    }
}
