/*
 * Draws one centered white label, an icon glyph followed by the localized add-items text, in the
 * app typeface at 3.6% of screen width.
 */
package com.ixrito.controlcenter.phonecontrol.service.controlcenter.custom

import app.settings.AppSettings
import app.font.AppFonts
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.ixrito.controlcenter.phonecontrol.R

class ViewAddItem(context: Context, attrs: AttributeSet): View(context, attrs) {
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 3.6f * AppSettings.screenWidth(context) / 100
        typeface = AppFonts.getTypeface(context)
    }
    private val label = "\uDBC0\uDC4D  " +context.getString(R.string.label_nm_add_items)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The y value in drawText is the text baseline, so the label sits slightly above the true
        // vertical center.
        canvas.drawText(label, width / 2f, height / 2f, textPaint)
    }
}
