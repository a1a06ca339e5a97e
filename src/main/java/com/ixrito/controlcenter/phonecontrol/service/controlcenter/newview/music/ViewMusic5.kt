/*
 * Lays out a four-cell-wide, eight-cell-tall player on a 1008-unit design width that is scaled to
 * the real inner width. initPath computes all geometry once, at construction, from size and pa.
 * drawContent paints the rounded background and then the base content. A later change to size or
 * pa shows only after initPath runs again.
 */
package com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.music

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.AttributeSet
import app.media.view.MusicWidget
import app.util.TorchController

/**
 * The full-page player (type 12, style 5, 4x8, and the view of the expanded music page): cover on
 * top, title and artist, previous / play / next, the output route.
 */
class ViewMusic5 : MusicWidget {
    var path = Path()

    constructor(context: Context) : super(context) {
        initPath()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initPath()
    }

    /** Builds the background and places every part on the four-cell width (1008-unit base). */
    fun initPath() {
        big = true
        drawBg = false
        val w = size * 4
        sizeIn = w - pa * 2
        // With size 300 and pa 12, w is 1200, sizeIn is 1176 and s is about 1.167, so the 640-unit
        // cover comes out near 747 px.
        val s = sizeIn / 1008f
        path.reset()
        // The background is eight cells tall, with a corner radius of size * 68 / 150, about 0.45
        // of a cell.
        path.addRoundRect(pa, pa, w - pa, size * 8 - pa, size * 68 / 150, size * 68 / 150, Path.Direction.CW)
        raIcon = 40 * s
        val art = 640 * s
        val top = pa + 140 * s
        // The cover is centred horizontally and starts 140 units below the top inset.
        rectIcon.set((w - art) / 2, top, (w + art) / 2, top + art)
        pathBm.reset()
        pathBm.addRoundRect(rectIcon, raIcon, raIcon, Path.Direction.CW)
        // The draw area keeps a 90-unit margin on each side and spans the full eight-cell height.
        rectDraw.set((pa + 90 * s).toInt(), 0, (w - pa - 90 * s).toInt(), (size * 8).toInt())
        sizeTitle = 0.2f
        sizeAlbum = 0.18f
        sizeEmpty = 0.2f
        yTitle = rectIcon.bottom + 170 * s
        yAlbum = yTitle + 90 * s
        yEmpty = yTitle
        val bt = 150 * s
        val yBt = (yAlbum + 140 * s).toInt()
        // Previous, play and next are 150-unit squares on one row, centred at -330, 0 and +330
        // units from the middle.
        dPre?.setBounds((w / 2 - 330 * s - bt / 2).toInt(), yBt, (w / 2 - 330 * s + bt / 2).toInt(), (yBt + bt).toInt())
        dPlay?.setBounds((w / 2 - bt / 2).toInt(), yBt, (w / 2 + bt / 2).toInt(), (yBt + bt).toInt())
        dPNex?.setBounds((w / 2 + 330 * s - bt / 2).toInt(), yBt, (w / 2 + 330 * s + bt / 2).toInt(), (yBt + bt).toInt())
        // Pause takes play's bounds, so swapping the two icons keeps them in the same place.
        dPlay?.let { dPause?.bounds = it.bounds }
        // The output-route area is a 120-unit square centred horizontally, 120 units below the
        // buttons.
        rectAudio.set(w / 2 - 60 * s, yBt + bt + 120 * s, w / 2 + 60 * s, yBt + bt + 240 * s)
    }

    override fun drawContent(canvas: Canvas) {
        paint.style = Paint.Style.FILL
        paint.color = colorBg
        canvas.drawPath(path, paint)
        super.drawContent(canvas)
        // The previous button is drawn after the base content, so it sits on top of it.
        dPre?.draw(canvas)
    }

    /**
     * Passes everything unchanged to refreshWithBundle.
     */
    fun updateFromExtras(
        wifiManager: WifiManager?, audioManager: AudioManager?, torchController: TorchController?,
        bluetoothAdapter: BluetoothAdapter?, bundle: Bundle?
    ) = refreshWithBundle(wifiManager, audioManager, torchController, bluetoothAdapter, bundle)
}
