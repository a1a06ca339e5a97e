/*
 * Draws a mode tile whose background turns red while orientation is locked and whose label comes
 * from the item mode's package string. refreshWithBundle takes the lock flag from the
 * TorchController's rotation, and setItemMode resolves the label and prepares its text layout.
 * drawContent then paints a ring, the drawable and, on wide tiles, the label.
 */
package app.widget

import android.animation.ValueAnimator
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Bundle
import app.util.TorchController
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import app.pages.ControlTile
import app.text.StringUtils
import app.util.LabelRenderer
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode
import java.util.Locale

class ModeWidget(context: Context) : ControlTile(context) {

    var modeName: String? = null
    var drawable: Drawable? = null
    var icon3: LabelRenderer? = LabelRenderer(paint)
    var iconY = 0
    var iconX = (size - pa * 2).toInt()
    /** Orientation locked (the saved auto-rotate flag is 0), shown lit. */
    var alpha2 = false
        set(value) {
            field = value
            // Locked shows opaque red; otherwise a translucent black background is used.
            colorBg = if (value) Color.parseColor("#FFFF3B30") else Color.parseColor("#30000000")
            invalidate()
        }
    val loopAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(300).apply {
        addUpdateListener { invalidate() }
    }

    override fun refreshWithBundle(wifiManager: WifiManager?, audioManager: AudioManager?,
                                   torchController: TorchController?, bluetoothAdapter: BluetoothAdapter?, bundle: Bundle?) {
        torchController?.let { alpha2 = it.rotation == 0 }
    }

    public override fun drawContent(canvas: Canvas) {
        // the lock ring turns a full circle while the animator runs
        paint.style = android.graphics.Paint.Style.STROKE
        paint.color = Color.WHITE
        // The sweep grows from 300 degrees at fraction 0 to a full 360 degrees at fraction 1.
        canvas.drawArc(pa * 2, pa * 2, width - pa * 2, height - pa * 2, 0f, 300f + 60f * loopAnimator.animatedFraction, false, paint)
        paint.style = android.graphics.Paint.Style.FILL
        drawable?.draw(canvas)
        paint.color = Color.WHITE
        modeName?.let { mode ->
            if (icon3 != null && (getItemMode?.spanX ?: 1) > 1) {
                icon3?.draw(canvas, (iconX * 1.05f).toInt(), (height - iconY) / 2)
            }
        }
    }

    override fun setItemMode(itemMode: ItemMode) {
        super.setItemMode(itemMode)

        val pkg = itemMode.pkg
        // Turns the token between the first separators into a capitalized label.
        val resolved = if (pkg != null) try {
            val tokenStart = StringUtils.indexOf(6, pkg, ".") + 1
            val tokenEnd = StringUtils.indexOf(6, pkg, "_")
            val substring = pkg.substring(tokenStart, tokenEnd)
            val replaced = StringUtils.replace(substring, "_", " ")
            val locale = Locale.getDefault()
            val lowered = replaced.lowercase(locale)
            lowered.substring(0, 1).uppercase(Locale.getDefault()) + lowered.substring(1).lowercase(Locale.getDefault())
        } catch (e: Exception) {
            null
        } else null

        modeName = resolved ?: itemMode.name

        val renderer = icon3
        if (renderer != null) {
            // The layout box scales with iconX by 700/632 wide and 512/632 high, so iconX 632
            // gives 700 by 512. The returned height centres the label in drawContent.
            iconY = renderer.buildLayout(iconX * 700 / 632, iconX * 512 / 632, modeName!!)
        }
    }
}
