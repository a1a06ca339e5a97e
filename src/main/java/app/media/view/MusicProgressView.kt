/*
 * Draws a media panel whose playback position is shown as a horizontal bar with elapsed and
 * remaining time, and lets the user drag along that bar to seek. The init block lays out every
 * inherited rectangle and drawable from sizeIn, scaling coordinates given on a 480-unit grid, so
 * drawing and hit testing share one geometry. drawContent reads progress and maxTime to fill the
 * bar. onTouchEvent rewrites progress during a drag and hands it to the PanelController only on
 * release, so the bar follows the finger without seeking on every move.
 */
package app.media.view

import app.util.AndroidUtils
import app.pages.PanelController

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent

class MusicProgressView(context: Context) : MusicWidget(context) {

    private val rectProgress = RectF()
    /**
     * Length of the bar in pixels; rectProgress is built exactly this wide, so a clamped touch
     * offset divided by it falls between 0 and 1. With sizeIn 480 it is 475.
     */
    private val progressWidth: Float

    init {
        // Every later coordinate is scaled from sizeIn, so it must be set first.
        sizeIn = 2 * size - 2 * pa
        progressWidth = sizeIn * 475f / 480f
        raIcon = sizeIn * 41f / 480f

        rectDraw.set((sizeIn * 473f / 480f + pa).toInt(), 0, (sizeIn * 82f / 48f + pa).toInt(), (2 * size).toInt())
        sizeTitle = 0.18f
        sizeAlbum = 0.18f
        yTitle = sizeIn * 112f / 480f + pa
        yAlbum = sizeIn * 181f / 480f + pa

        val left = sizeIn * 45f / 480f + pa
        val width = sizeIn * 39f / 48f
        rectIcon.set(left, left, left + width, left + width)
        pathBm.addRoundRect(rectIcon, raIcon, raIcon, Path.Direction.CW)

        val widthAudio = sizeIn * 128f / 480f
        rectAudio.set(4 * size - left - widthAudio, left,
            4 * size - left, left + widthAudio)

        sizeEmpty = 0.18f
        yEmpty = sizeIn * 137f / 480f + pa

        val yDraw = (sizeIn * (480f - 265f) / 480f + pa).toInt()
        val wDraw = sizeIn / 4.8f
        dPre?.setBounds((sizeIn * 515f / 480f + pa).toInt(), yDraw,
            (sizeIn * 615f / 480f + pa).toInt(), (yDraw + wDraw).toInt())
        dPNex?.setBounds((sizeIn * 819f / 480f + pa).toInt(), yDraw,
            (sizeIn * 919f / 480f + pa).toInt(), (yDraw + wDraw).toInt())
        dPlay?.setBounds((sizeIn * 667f / 480f + pa).toInt(), yDraw,
            (sizeIn * 767f / 480f + pa).toInt(), (yDraw + wDraw).toInt())
        // Pause shares the play button's bounds, so switching between the two icons draws in the
        // same spot.
        if (dPlay != null)
            dPause?.bounds = dPlay!!.bounds

        val xProgress = sizeIn + pa
        val yProgress = sizeIn * (480f - 148) / 480f + pa
        // Touch detection uses this whole rectangle, 50 of 480 units tall, while only its centre
        // line is drawn, so the target is larger than the visible stroke.
        rectProgress.set(xProgress, yProgress, xProgress + progressWidth, sizeIn * (480f - 98f) / 480f + pa)
    }

    override fun drawContent(canvas: Canvas) {
        super.drawContent(canvas)

        if (dPre != null)
            dPre!!.draw(canvas)

        // The empty track is drawn first at low alpha, then the filled part at alpha 219 over it;
        // with progress at half of maxTime the fill reaches the track's midpoint.
        paint.style = Paint.Style.STROKE
        paint.alpha = 40
        paint.strokeWidth = sizeIn * 22f / 480f
        canvas.drawLine(rectProgress.left, rectProgress.centerY(),
            rectProgress.right, rectProgress.centerY(), paint)

        paint.alpha = 219
        if (bundleMusic != null)
            canvas.drawLine(rectProgress.left, rectProgress.centerY(),
                progressWidth * progress / maxTime + rectProgress.left, rectProgress.centerY(), paint)

        // Without music both labels show placeholders; otherwise the right label counts the time
        // left and the left label the time elapsed.
        val txtDuration = if (bundleMusic == null) "--:--" else AndroidUtils.formatDuration(maxTime - progress, true)
        val txtTime = if (bundleMusic == null) "-:--" else AndroidUtils.formatDuration(progress, false)

        val ty = sizeIn * (480 - 66f) / 480 + pa

        paint.style = Paint.Style.FILL
        paint.textSize = 0.13f * size
        // Right alignment pins the end of the remaining-time text near the bar's right edge, and
        // left alignment pins the elapsed time to its start.
        paint.textAlign = Paint.Align.RIGHT
        canvas.drawText(txtDuration, sizeIn * 964f / 480 + pa, ty.toFloat(), paint)

        paint.textAlign = Paint.Align.LEFT
        canvas.drawText(txtTime, sizeIn * 471f / 480 + pa, ty.toFloat(), paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches are handled only while status is false and the bar has a width.
        if (progressWidth > 0 && !status) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                // A drag starts only if the press lands inside rectProgress; the pager is disabled
                // so horizontal moves stay with this view.
                changeProgress = rectProgress.contains(event.x, event.y)
                if (changeProgress) {
                    (pageResult as PanelController?)?.setPagerEnabled(false)
                    enableAnim = false
                }
            } else if (
                event.action == MotionEvent.ACTION_UP
                || event.action == MotionEvent.ACTION_CANCEL
            ) {
                // Seeking happens once, on release or cancel, with the last dragged value, and the
                // pager is enabled again.
                if (changeProgress) {
                    changeProgress = false
                    (pageResult as PanelController?)?.setPagerEnabled(true)
                    (pageResult as PanelController?)?.seekMedia(progress)
                }
            } else if (event.action == MotionEvent.ACTION_MOVE && changeProgress) {
                // Clamp the touch position to the progress bar
                val p = when {
                    event.x - rectProgress.left < 0 -> {
                        0f
                    }
                    event.x - rectProgress.left > rectProgress.width() -> {
                        rectProgress.width()
                    }
                    else -> {
                        event.x - rectProgress.left
                    }
                }
                // Example: with progressWidth 475, maxTime 200000 and the finger 237.5 px past the
                // left edge, progress becomes 100000; past the right edge it clamps to maxTime.
                progress = (maxTime * p / progressWidth).toLong()
                invalidate()
            }
        }
        // The event is always passed on to the parent implementation as well, whatever happened
        // above.
        return super.onTouchEvent(event)
    }

}
