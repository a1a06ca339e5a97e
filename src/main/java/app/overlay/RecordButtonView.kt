/*
 * Builds the result card in code, sized from the screen's shorter side: a white rounded frame
 * whose image fills it, with a play icon centred on top. The caller sets outputUri and
 * actionSource. touchHelper is the one teardown, and a tap runs it itself after removing any
 * queued run of it from handler.
 */
package app.overlay

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.service.ServiceScreen

/**
 * The floating result of a capture or recording (ServiceScreen's overlay window): a rounded
 * thumbnail card, a play badge for videos; a tap opens the file, and it leaves after 4 s.
 */
class RecordButtonView(val service: ServiceScreen) : RelativeLayout(service) {
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var outputUri: Uri? = null
    @JvmField var actionSource: ActionSource? = null
    @JvmField val buttonSize: Int
    @JvmField val buttonHeight: Int
    @JvmField val cardView = FrameLayout(service)
    @JvmField val iconView = ImageView(service)
    @JvmField val previewView = ImageView(service)

    /** Takes the thumbnail window away. */
    @JvmField val touchHelper = Runnable {
        try {
            // removeView throws if the view is not attached, so a second run of touchHelper does
            // no harm.
            service.windowManager.removeView(this)
        } catch (e: Exception) {
        }
        // Cleared on every teardown, even when the view was already gone.
        service.recordingFinished = false
    }

    init {
        // Example: a shorter side of 1080 gives buttonSize 205 and buttonHeight virtualHeight
        // minus 86; the corner radius is then about 43 and the padding 6.
        val min = Math.min(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
        buttonSize = min * 19 / 100
        buttonHeight = service.virtualHeight - min * 2 / 25
        cardView.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = buttonSize * 38f / 180
        }
        val pad = buttonSize / 30
        cardView.setPadding(pad, pad, pad, pad)
        cardView.addView(iconView, FrameLayout.LayoutParams(-1, -1))
        previewView.setImageResource(R.drawable.ic_play)
        cardView.addView(previewView, FrameLayout.LayoutParams(buttonSize / 3, buttonSize / 3, android.view.Gravity.CENTER))
        cardView.setOnClickListener {
            // Drops a queued teardown, so touchHelper runs once, right here, after the file is
            // opened.
            handler.removeCallbacks(touchHelper)
            outputUri?.let { actionSource?.onOpenImage(it) }
            touchHelper.run()
        }
    }

    fun setShowEndResult(source: ActionSource) {
        actionSource = source
    }
}
