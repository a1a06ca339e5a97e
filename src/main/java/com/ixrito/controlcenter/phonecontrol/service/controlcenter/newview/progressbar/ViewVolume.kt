package com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.progressbar

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.AttributeSet
import app.util.TorchController
import app.view.progress.ProgressBarView

/**
 * Volume slider tile (type 1): the style picks the stream, a drag sets it through the page
 * result, a refresh shows the stream's current level.
 */
class ViewVolume : ProgressBarView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * A slider outside the grid (the big volume page): no grid placement, and the level of the
     * stream the (new) mode names, read from the audio service.
     */
    fun applyItemMode() {
        reset2()
        refreshWithBundle(null, context.getSystemService(Context.AUDIO_SERVICE) as AudioManager, null, null, null)
    }

    override fun drawContent(canvas: Canvas) {
        super.drawContent(canvas)
        // speaker glyph: a box and a cone, dark over the filled part
        val cx = width / 2f
        val cy = height - width * 0.35f
        val u = width * 0.06f
        paint.style = Paint.Style.FILL
        paint.color = if (progress > 20) Color.DKGRAY else Color.WHITE
        canvas.drawRect(cx - 2.5f * u, cy - u, cx - u, cy + u, paint)
        val cone = android.graphics.Path()
        cone.moveTo(cx - u, cy - u)
        cone.lineTo(cx + u, cy - 2.5f * u)
        cone.lineTo(cx + u, cy + 2.5f * u)
        cone.lineTo(cx - u, cy + u)
        cone.close()
        canvas.drawPath(cone, paint)
    }

    override fun refreshWithBundle(
        wifiManager: WifiManager?,
        audioManager: AudioManager?,
        torchController: TorchController?,
        bluetoothAdapter: BluetoothAdapter?,
        bundle: Bundle?
    ) {
        updateVolume(wifiManager, audioManager, bluetoothAdapter)
    }

    /** Shows the current level of the tile's stream (the big volume page refreshes its rows here). */
    fun updateVolume(wifiManager: WifiManager?, audioManager: AudioManager?, bluetoothAdapter: BluetoothAdapter?) {
        val audio = audioManager ?: return
        val stream = streamOf(getItemMode?.style ?: 0)
        val max = audio.getStreamMaxVolume(stream).coerceAtLeast(1)
        setRealMax(max)
        setProgressValue(audio.getStreamVolume(stream) * 100 / max)
    }

    companion object {
        /** Tile style (catalogue order) to AudioManager stream. */
        @JvmStatic
        fun streamOf(style: Int): Int = when (style) {
            1 -> AudioManager.STREAM_VOICE_CALL
            2 -> AudioManager.STREAM_SYSTEM
            3 -> AudioManager.STREAM_RING
            4 -> AudioManager.STREAM_ALARM
            5 -> AudioManager.STREAM_NOTIFICATION
            6 -> AudioManager.STREAM_DTMF
            7 -> AudioManager.STREAM_ACCESSIBILITY
            else -> AudioManager.STREAM_MUSIC
        }
    }
}
