/*
 * Shows whether the ringer is in silent mode, as a round toggle with the tile's name and an on/off
 * line beside it. refreshWithBundle reads the ringer mode, sets the background colour and redraws.
 * drawContent picks every colour from the same flag.
 */
package app.widget

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Bundle
import app.pages.ControlTile
import app.util.TorchController
import com.ixrito.controlcenter.phonecontrol.R

/** Focus tile (type 10, 2x1): on while the ringer is silent; a tap switches silent and normal. */
class ItemWeather(context: Context) : ControlTile(context) {
    var silent = false

    override fun drawContent(canvas: Canvas) {
        // The circle sits in the tile's left square. With height 100 and pa 5, the radius is 40
        // and the centre is at (55, 50).
        val r = height / 2f - pa * 2
        paint.style = Paint.Style.FILL
        paint.color = if (silent) Color.WHITE else Color.parseColor("#30ffffff")
        canvas.drawCircle(pa + height / 2f, height / 2f, r, paint)
        paint.color = if (silent) Color.parseColor("#FF5856D6") else Color.WHITE
        canvas.drawCircle(pa + height / 2f, height / 2f, r / 2, paint)
        paint.color = Color.WHITE
        paint.textAlign = Paint.Align.LEFT
        paint.textSize = width * 0.08f
        // The text starts one tile height to the right of pa, past the circle.
        val x = pa + height.toFloat()
        canvas.drawText(getItemMode?.name ?: "", x, height / 2f, paint)
        // The status line is dimmed to alpha 150, and alpha goes back to 255 afterwards so later
        // drawing with the shared paint is not faded.
        paint.alpha = 150
        canvas.drawText(context.getString(if (silent) R.string.focus_on else R.string.focus_off), x, height / 2f + paint.textSize * 1.2f, paint)
        paint.alpha = 255
    }

    override fun refreshWithBundle(
        wifiManager: WifiManager?,
        audioManager: AudioManager?,
        torchController: TorchController?,
        bluetoothAdapter: BluetoothAdapter?,
        bundle: Bundle?
    ) {
        // A null audio manager leaves the shown state unchanged.
        val audio = audioManager ?: return
        // Only RINGER_MODE_SILENT counts as on. Vibrate mode shows as off.
        silent = audio.ringerMode == AudioManager.RINGER_MODE_SILENT
        colorBg = if (silent) Color.parseColor("#FF5856D6") else Color.parseColor("#30000000")
        invalidate()
    }
}
