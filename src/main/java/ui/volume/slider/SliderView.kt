package ui.volume.slider

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import app.ui.controls.BackgroundTask
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.service.volume.item.ItemVolume
import util.LinkOpener

/**
 * Slider drawn in a downloaded theme: its background colour, a level in the theme's first volume
 * colour topped by the theme's image (loaded off the main thread), and the icon in its icon colour.
 */
class SliderView(context: Context) : VolumeSlider(context) {
    var thumbnail: Bitmap? = null
    val uiHandler = Handler(Looper.getMainLooper())
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun setTheme(item: ItemVolume?) {
        super.setTheme(item)
        thumbnail = null
        if (item?.imageVolume != null) {
            LinkOpener.execute(BackgroundTask(this, 1, item))
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val item = itemVolume
        val level = height * (pos / max).coerceIn(0f, 1f)
        canvas.save()
        canvas.clipPath(path)
        canvas.drawColor(item?.colorBg ?: Color.parseColor("#99000000"))
        fill.color = item?.getFirstColorVolume() ?: Color.WHITE
        canvas.drawRect(0f, height - level, width.toFloat(), height.toFloat(), fill)
        thumbnail?.let {
            val h = width.toFloat() * it.height / it.width
            canvas.drawBitmap(it, null, RectF(0f, height - level - h / 2, width.toFloat(), height - level + h / 2), null)
        }
        canvas.restore()
        drawIcon(canvas, item?.colorIcon ?: Color.WHITE)
    }

    /** The icon path is built for the indicator area at the bottom of the slider. */
    fun drawIcon(canvas: Canvas, color: Int) {
        paint.color = color
        canvas.save()
        canvas.translate(0f, (height - resources.getDimensionPixelSize(R.dimen.volume_slider_indicator_height)).toFloat())
        canvas.drawPath(pIcon, paint)
        canvas.restore()
    }
}
