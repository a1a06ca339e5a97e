/*
 * Base for a media panel that combines a seek bar, a volume bar, an output label with its icon,
 * and six animated wave bars. refreshWithBundle reads the music stream's volume range, lays out
 * the output area and starts or stops waveAnimator from the playback state; attaching to and
 * detaching from the window start and stop the same animator. The animator only changes the bars'
 * warp values and invalidates, and drawContent turns those values into line heights. onTouchEvent
 * picks on press which bar is dragged, updates progress or volume while moving, and seeks only on
 * release, while volume changes are sent on every move.
 */
package app.media.view

import app.util.AndroidUtils
import app.util.TorchController
import app.pages.PanelController

import android.animation.ValueAnimator
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.session.PlaybackState
import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent

import java.util.Random

abstract class WaveVolumeView : MusicWidget {

    constructor(context: Context) : super(context) {
        populateWaveBars()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        populateWaveBars()
    }

    /**
     * Baseline for the elapsed and remaining time text; this class only reads it, as it does the
     * bar rectangles, rectWave and the output geometry below.
     */
    var topTextTime = 0f
    private var maxVolume = 0
    private var currentVolume = 0

    private var draggingProgress = false
    private var draggingVolume = false
    var dVolumeDown: Drawable? = null
    var dVolumeUp: Drawable? = null

    val rectProgress = RectF()
    val rectVolume = RectF()

    private val waveBars = ArrayList<WaveBar>()
    /**
     * Counts animator updates; bars step only on even counts, which halves their speed.
     */
    private var frameCounter = 5
    var rectWave = RectF()

    var topOutput = 0f
    var heightOutput = 0f

    final override fun refreshWithBundle(
        wm: WifiManager?, am: AudioManager?,
        torchController: TorchController?, bm: BluetoothAdapter?, b: Bundle?
    ) {
        super.refreshWithBundle(wm, am, torchController, bm, b)
        // Without an AudioManager the range falls back to 0 of 100.
        maxVolume = am?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 100
        currentVolume = am?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0

        // With no output name the icon is a heightOutput square centred on the content width; with
        // a name the box widens to fit the text plus the icon square and padding, and the icon
        // sits at its left end.
        if (nameOutput == null) {
            rectAudio.set(
                (sizeIn - heightOutput) / 2 + pa,
                topOutput, (sizeIn + heightOutput) / 2 + pa,
                topOutput + heightOutput
            )
            dOutput?.setBounds(Rect().also { rectAudio.roundOut(it) })
        } else {
            // This text size must match the 0.15 size used in drawContent, otherwise the measured
            // width and the drawn text differ.
            paint.textSize = 0.15f * size
            val w = Rect().apply { paint.getTextBounds(nameOutput!!, 0, nameOutput!!.length, this) }.width() + heightOutput + 1.5f * pa
            rectAudio.set(
                (sizeIn - w) / 2 + pa,
                topOutput, (sizeIn + w) / 2 + pa,
                topOutput + heightOutput
            )
            dOutput?.setBounds(rectAudio.left.toInt(), rectAudio.top.toInt(),
                (rectAudio.left + rectAudio.height()).toInt(), rectAudio.bottom.toInt())
        }

        val isPlaying = playbackState?.state == PlaybackState.STATE_PLAYING

        // The animation runs only while attached and playing; in every other case the bars get
        // fresh random positions and directions and the animator is stopped.
        if (isAttachedToWindow && isPlaying) {
            if (!waveAnimator.isRunning)
                waveAnimator.start()
        } else {
            for (i in waveBars) {
                val r = Random()
                i.warp = r.nextInt(100)
                i.direction = r.nextInt(2)
            }
            if (waveAnimator.isRunning)
                waveAnimator.cancel()
        }
        invalidate()
    }

    // Each wave bar moves between 0 and 100, reversing direction at either bound
    private val waveAnimator = ValueAnimator.ofFloat(1f).apply {
        // Each cycle lasts 3 seconds and repeatCount -1 repeats it forever; the animated value
        // itself is never read, only the update ticks.
        duration = 3000
        repeatCount = -1
        addUpdateListener {
            if (++frameCounter > 10000000)
                frameCounter = 0

            // Each step moves warp by 3 toward the current bound; since warp starts anywhere from
            // 0 to 99, it can overshoot to about -2 or 102 before the direction flips.
            if (frameCounter % 2 == 0) for (i in waveBars)
                if (i.direction == 0) {
                    i.warp -= 3
                    if (i.warp <= 0)
                        i.direction = 1
                } else {
                    i.warp += 3
                    if (i.warp >= 100)
                        i.direction = 0
                }
            // Redraws are skipped while status is true, though the bars keep moving.
            if (!status)
                invalidate()
        }
    }

    /**
     * Six bars with random start height and direction, so they do not move in step.
     */
    private fun populateWaveBars() {
        val r = Random()
        waveBars.apply {
            add(WaveBar(r.nextInt(100), r.nextInt(2)))
            add(WaveBar(r.nextInt(100), r.nextInt(2)))
            add(WaveBar(r.nextInt(100), r.nextInt(2)))
            add(WaveBar(r.nextInt(100), r.nextInt(2)))
            add(WaveBar(r.nextInt(100), r.nextInt(2)))
            add(WaveBar(r.nextInt(100), r.nextInt(2)))
        }
    }

    /**
     * A running animation is cancelled first, so only the playing check decides whether it runs
     * after attaching.
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (waveAnimator.isRunning)
            waveAnimator.cancel()
        val isPlaying = playbackState?.state == PlaybackState.STATE_PLAYING
        if (isPlaying)
            waveAnimator.start()
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (waveAnimator.isRunning)
            waveAnimator.cancel()
    }

    final override fun drawContent(canvas: Canvas) {
        super.drawContent(canvas)

        if (dPre != null)
            dPre!!.draw(canvas)

        if (dVolumeDown != null)
            dVolumeDown!!.draw(canvas)

        if (dVolumeUp != null)
            dVolumeUp!!.draw(canvas)

        paint.style = Paint.Style.STROKE
        paint.alpha = 40
        // Tracks are drawn at alpha 40 before the filled parts at 219, so the fills sit on top.
        paint.strokeWidth = sizeIn * 22f / 1008f
        canvas.drawLine(
            rectProgress.left, rectProgress.centerY(),
            rectProgress.right, rectProgress.centerY(),
            paint
        )

        canvas.drawLine(
            rectVolume.left, rectVolume.centerY(),
            rectVolume.right, rectVolume.centerY(),
            paint
        )

        paint.alpha = 219
        // The volume fill is proportional: with maxVolume 15, currentVolume 6 and a 300 px bar, it
        // ends 120 px from the left.
        canvas.drawLine(
            rectVolume.left, rectVolume.centerY(),
            rectVolume.width() * currentVolume / maxVolume + rectVolume.left, rectVolume.centerY(),
            paint
        )

        // The seek fill and the time labels depend on music being present; the volume bar is drawn
        // regardless.
        if (bundleMusic != null)
            canvas.drawLine(
                rectProgress.left, rectProgress.centerY(),
                rectProgress.width() * progress / maxTime + rectProgress.left, rectProgress.centerY(),
                paint
            )


        val txtDuration = if (bundleMusic == null)
            "--:--" else AndroidUtils.formatDuration(maxTime - progress, true)
        val txtTime = if (bundleMusic == null)
            "-:--" else AndroidUtils.formatDuration(progress, false)

        paint.style = Paint.Style.FILL
        paint.textSize = 0.13f * size
        paint.textAlign = Paint.Align.RIGHT
        canvas.drawText(txtDuration, sizeIn * 928f / 1008 + pa, topTextTime, paint)

        paint.textAlign = Paint.Align.LEFT
        canvas.drawText(txtTime, sizeIn * 78f / 1008 + pa, topTextTime, paint)

        if (nameOutput != null) {
            paint.textSize = 0.15f * size
            // The name starts one icon width right of rectAudio's left edge, just past the icon,
            // and a baseline a third of the text size below centre roughly centres it vertically.
            canvas.drawText(nameOutput!!,
                rectAudio.left + rectAudio.height(),
                rectAudio.centerY() + paint.textSize / 3,
                paint)
        }

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 7 * sizeIn / 1008f
        paint.alpha = 150
        for ((i, j) in waveBars.withIndex()) {
            // When not playing each bar is a flat 2 px stroke; when playing, warp 100 gives a bar
            // as tall as rectWave, and warp 50 with a 40 px rectWave gives 10 px on either side of
            // the centre.
            val halfH: Float = if (playbackState != null && playbackState?.state == PlaybackState.STATE_PLAYING)
                rectWave.height() * j.warp / 200
            else 1f
            // Bars are spaced 11 units of a 1008-unit grid apart, starting at rectWave's left
            // edge.
            val x = sizeIn * i * 11 / 1008f + rectWave.left
            canvas.drawLine(x,  rectWave.centerY() - halfH, x,  rectWave.centerY() + halfH, paint)
        }
    }

    final override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!status) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The press location chooses the drag: changeProgress is true if either
                    // rectangle was hit, and the pager is disabled so the drag is not taken by it.
                    draggingProgress = rectProgress.contains(event.x, event.y)
                    draggingVolume = rectVolume.contains(event.x, event.y)
                    changeProgress = draggingProgress || draggingVolume
                    if (changeProgress) {
                        (pageResult as PanelController?)?.setPagerEnabled(false)
                        enableAnim = false
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (changeProgress) {
                        changeProgress = false
                        (pageResult as PanelController?)?.setPagerEnabled(true)
                        // Only a seek drag reports on release; volume was already reported during
                        // the moves.
                        if (draggingProgress)
                            (pageResult as PanelController?)?.seekMedia(progress)
                        draggingProgress = false
                        draggingVolume = false
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    // If the press hit both rectangles, progress wins, since only one branch runs.
                    if (draggingProgress) {
                        val x = when {
                            event.x - rectProgress.left < 0 -> 0f
                            event.x - rectProgress.left > rectProgress.width() -> rectProgress.width()
                            else -> event.x - rectProgress.left
                        }
                        progress = (maxTime * x / rectProgress.width()).toLong()
                        invalidate()
                    } else if (draggingVolume) {
                        val x = when {
                            event.x - rectVolume.left < 0 -> 0f
                            event.x - rectVolume.left > rectVolume.width() -> rectVolume.width()
                            else -> event.x - rectVolume.left
                        }
                        // toInt truncates: maxVolume 15, width 300 and x 150 give 7, and the right
                        // edge gives maxVolume.
                        currentVolume = (maxVolume * x / rectVolume.width()).toInt()
                        (pageResult as PanelController?)?.valueChanged(currentVolume, 1, 0)
                        invalidate()
                    }
                }
            }
        }
        // Returning true while dragging keeps the following move and up events coming here; on
        // release the flags are already cleared, so the parent handles that event.
        return if (draggingVolume || draggingProgress) true else super.onTouchEvent(event)
    }
}
