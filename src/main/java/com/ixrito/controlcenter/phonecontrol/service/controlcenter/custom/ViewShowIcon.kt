/*
 * Draws one line of text centered in the view, in the app typeface at 5% of screen width. Nothing
 * is drawn until setText is called.
 */
package com.ixrito.controlcenter.phonecontrol.service.controlcenter.custom

import app.settings.AppSettings
import app.font.AppFonts
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

class ViewShowIcon (context: Context, attrs: AttributeSet) : View(context, attrs) {
    private var text: String? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        typeface = AppFonts.getTypeface(context)
        textSize = AppSettings.screenWidth(context) * 5f / 100
    }
    private val textBounds = Rect()
    var textHeight = 0

    fun setText(text: String) {
        this.text = text
        // Measures the bounds once per setText, so onDraw can center the text vertically without
        // measuring again.
        paint.getTextBounds(text, 0, text.length, textBounds)
        textHeight = textBounds.height()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val text = text ?: return
        // A baseline at (height + textHeight)/2 roughly centers the glyph box: height 100 and
        // textHeight 40 give a baseline of 70.
        canvas.drawText(text, width / 2f, (height + textHeight) / 2f, paint)
    }
}
