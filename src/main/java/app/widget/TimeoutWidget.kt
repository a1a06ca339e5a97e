/*
 * Draws a screen-timeout tile: refreshWithBundle reads the system screen_off_timeout setting and
 * maps it to a short label. drawContent paints that label inside a translucent circle, with an
 * optional LabelRenderer beside it.
 */
package app.widget

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import app.pages.ControlTile
import app.util.LabelRenderer
import app.util.TorchController

class TimeoutWidget(context: Context) : ControlTile(context) {

    var icon2: LabelRenderer? = null
    lateinit var timeoutText: String
    var iconOffsetX = 0
    var iconHeight = 0
    var regularFont: Typeface? = null
    var boldFont: Typeface? = null

    public override fun drawContent(canvas: Canvas) {
        // Geometry scales with size: at size 632 the circle radius is 187.5 and its centre x is
        // 128 + 187.5 = 315.5.
        val indicatorLeft = size * 375f / 1264
        val indicatorMargin = size * 128f / 632
        val indicatorRight = indicatorMargin + indicatorLeft
        paint.color = Color.parseColor("#30ffffff")

        canvas.drawCircle(indicatorRight, size / 2f, indicatorLeft, paint)
        paint.color = Color.WHITE
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = boldFont
        paint.textSize = resources.displayMetrics.widthPixels * 4.4f / 100f

        // The baseline sits a third of the text size below the vertical centre.
        canvas.drawText(timeoutText, indicatorRight, (height / 2).toFloat() + paint.textSize / 3, paint)
        paint.textAlign = Paint.Align.LEFT
        paint.typeface = regularFont
        paint.textSize = resources.displayMetrics.widthPixels * 3.4f / 100f

        if (this.icon2 != null) {
            icon2?.draw(canvas, (indicatorMargin + iconOffsetX * 587 / 632).toInt(), (height - iconHeight) / 2)
        }
    }

    override fun refreshWithBundle(
        wifiManager: WifiManager?,
        audioManager: AudioManager?,
        torch: TorchController?,
        adapter: BluetoothAdapter?,
        bundle: Bundle?
    ) {
        // Milliseconds become whole seconds, with 30000 as the default when the setting is absent.
        var timeout = Settings.System.getInt(context.contentResolver, "screen_off_timeout", 30000) / 1000

        // Seven buckets pick the label. For example, 45000 ms gives 45, which fails the below-40
        // test and passes below-70, selecting the third label.
        timeoutText = if (timeout < 20) "15\u0441"
        else if (timeout < 40) "30\u0441"
        else if (timeout < 70) "1\u043c"
        else if (timeout < 150) "2\u043c"
        else if (timeout < 350) "5\u043c"
        else if (timeout < 650) "10\u043c"
        else "30\u043c"

        invalidate()
    }
}
