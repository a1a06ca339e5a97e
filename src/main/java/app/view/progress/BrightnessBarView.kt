/*
 * Brightness tile that draws a yellow sun over the inherited white fill, with eight rays whose
 * length grows with progress. It takes its value from the system screen_brightness setting.
 * refreshWithBundle scales that setting to 0..100 for the animated setProgressValue. It also sets
 * realMax so that drags are reported in the setting's own range.
 */
package app.view.progress

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings

import app.util.TorchController

class BrightnessBarView(context: Context?) : ProgressBarView(context) {

    @JvmField
    var maxBrightness: Int = 0


    override fun drawContent(canvas: Canvas) {
        super.drawContent(canvas)
        paint.color = Color.parseColor("#FFC900")
        canvas.save()
        // The shift puts the sun's centre at height - width / 2, which is the middle of the bottom
        // width-sized square of the tile.
        canvas.translate(0f, (height - width) / 2.toFloat())
        var sunRadius = 19 * width / 216.toFloat()
        var maxLineLength = width * 0.8f
        // Rays are at most 0.08 * width long: with progress 100 and width 200 they are 16 px, and
        // with progress 0 none are drawn.
        var maxHeight = maxLineLength * progress / 1000f
        canvas.drawCircle(
            width / 2.toFloat(), height / 2.toFloat(), sunRadius,
            paint
        )
        paint.alpha = 120
        paint.strokeWidth = width * 0.028f
        if (maxHeight > 0) {
            canvas.save()
            // Rotations accumulate inside the saved layer, so the total angles are 0, 45, 135,
            // 270, 90, 315, 225 and 180 degrees, which still gives one ray per 45-degree
            // direction.
            for (i in 0..358 step 45) {
                canvas.rotate(i.toFloat(), width / 2.toFloat(), height / 2.toFloat())
                canvas.drawLine(
                    width / 2.toFloat(), height / 2.toFloat() - sunRadius - width / 20.toFloat(),
                    width / 2.toFloat(),
                    height / 2.toFloat() - sunRadius - width / 20.toFloat() - maxHeight,
                    paint
                )
            }
            canvas.restore()
        }
        canvas.restore()
    }

    override fun refreshWithBundle(
        wifiManager: WifiManager?,
        audioManager: AudioManager?,
        torchController: TorchController?,
        bluetoothAdapter: BluetoothAdapter?,
        bundle: Bundle?
    ) {
        updateStateColor(wifiManager, audioManager, bluetoothAdapter)
        var brightnessValue = 0
        try {
            // Integer maths scales the setting to 0..100, so 128 with maxBrightness 255 gives 50;
            // if the setting is missing the value stays 0.
            brightnessValue = Settings.System.getInt(
                context.contentResolver,
                "screen_brightness"
            ) * 100 / maxBrightness
        } catch (e: Settings.SettingNotFoundException) {
        }
        // a drag reports progress scaled to the same range as the setting
        setRealMax(maxBrightness)
        setProgressValue(brightnessValue)
    }

}
