package app.util

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

/** Lays a tile label out on up to two lines and draws it at a position. */
class LabelRenderer(val paint: Paint) {
    var layout: StaticLayout? = null

    /**
     * Lays [label] out in [maxWidth], or in [minWidth] when it fits there on one line, and returns
     * the height of the text block (callers centre it vertically).
     */
    fun buildLayout(maxWidth: Int, minWidth: Int, label: String): Int {
        val textPaint = TextPaint(paint).apply { textAlign = Paint.Align.LEFT }
        val width = if (textPaint.measureText(label) <= minWidth) minWidth else maxWidth
        val built = StaticLayout.Builder.obtain(label, 0, label.length, textPaint, width.coerceAtLeast(1))
            .setAlignment(Layout.Alignment.ALIGN_NORMAL).setMaxLines(2)
            .setEllipsize(android.text.TextUtils.TruncateAt.END).build()
        layout = built
        return built.height
    }

    fun draw(canvas: Canvas, x: Int, y: Int) {
        val l = layout ?: return
        canvas.save()
        canvas.translate(x.toFloat(), y.toFloat())
        (l.paint as TextPaint).color = paint.color
        l.draw(canvas)
        canvas.restore()
    }
}
