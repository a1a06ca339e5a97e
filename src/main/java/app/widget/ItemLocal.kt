/*
 * Draws a torch glyph and takes its on/off state from the torch controller on each refresh. The
 * lit state pairs a white background with a blue glyph, and the unlit state pairs a translucent
 * dark background with a white glyph.
 */
package app.widget

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.media.AudioManager
import android.net.wifi.WifiManager
import app.pages.ControlTile
import app.util.TorchController

/** Torch tile (type 3, style 0): lit while the torch is on. */
class ItemLocal(context: Context) : ControlTile(context) {
    var torchOn = false

    override fun drawContent(canvas: Canvas) {
        // torch body and head, dark on the lit background
        paint.style = Paint.Style.FILL
        paint.color = if (torchOn) Color.parseColor("#FF007AFF") else Color.WHITE
        val cx = width / 2f
        // u is a twentieth of the width, so the glyph scales with the tile. The body is 3u wide
        // and spans from u above the centre to 5u below it.
        val u = width / 20f
        canvas.drawRoundRect(cx - 1.5f * u, height / 2f - u, cx + 1.5f * u, height / 2f + 5 * u, u / 2, u / 2, paint)
        // The head is 5u wide, from 4u to 1.5u above the centre, which leaves a gap of 0.5u above
        // the body.
        canvas.drawRect(cx - 2.5f * u, height / 2f - 4 * u, cx + 2.5f * u, height / 2f - 1.5f * u, paint)
    }

    override fun refresh(
        wifiManager: WifiManager?,
        audioManager: AudioManager?,
        torchController: TorchController?,
        bluetoothAdapter: BluetoothAdapter?
    ) {
        // A null controller counts as off.
        torchOn = torchController?.torchOn == true
        colorBg = if (torchOn) Color.WHITE else Color.parseColor("#30000000")
        invalidate()
    }
}
