package ui.volume.slider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.ixrito.controlcenter.phonecontrol.R

/**
 * Slider of the built-in look (no theme chosen): a dark translucent bar, a white level, and the icon
 * in grey, turning dark once the level covers it.
 */
class MutedSliderView(context: Context) : VolumeSlider(context) {
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val level = height * (pos / max).coerceIn(0f, 1f)
        canvas.save()
        canvas.clipPath(path)
        canvas.drawColor(Color.parseColor("#99000000"))
        fill.color = Color.WHITE
        canvas.drawRect(0f, height - level, width.toFloat(), height.toFloat(), fill)
        canvas.restore()
        val indicator = resources.getDimensionPixelSize(R.dimen.volume_slider_indicator_height)
        paint.color = if (level >= indicator / 2f) Color.DKGRAY else Color.LTGRAY
        canvas.save()
        canvas.translate(0f, (height - indicator).toFloat())
        canvas.drawPath(pIcon, paint)
        canvas.restore()
    }
}
