/*
 * Draws a vertical volume bar for one audio stream, and lets the user drag it to change that
 * stream's volume. The displayed level lives in pos, which is always changed through updatePos, so
 * a drag, a system-volume sync animation or a subclass all trigger a redraw the same way. setTheme
 * stores the theme item, rebuilds the icon path for the current stream and clears the outline path
 * so onDraw rebuilds it. Touch handling reaches the panel and the accessibility service by casting
 * the callback chain through DispatchAdapter targets, so the callback must wrap a VolumePanel or
 * the first touch throws ClassCastException. A finger press pauses the panel's auto-hide, and
 * lifting the finger or a cancel restarts it.
 */
package ui.volume.slider

import app.settings.AppSettings
import util.ViewFinder
import app.wrapper.DispatchAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.media.AudioManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.DecelerateInterpolator
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.service.ServiceAccessibility
import com.ixrito.controlcenter.phonecontrol.service.volume.item.ItemVolume
import volume.control.HostContainer
import volume.control.VolumePanel

/**
 * Abstract base class for a vertical volume control bar
 */
abstract class VolumeSlider(context: Context) : View(context) {

    @JvmField
    var callback: SliderCallback? = null
    var itemVolume: ItemVolume? = null
    val paint: Paint
    /**
     * Displayed level in stream volume units, from 0 to max. It is kept as a float so animations
     * and drags can move smoothly between whole volume steps.
     */
    var pos = 0f
    var touchStartY = 0f
    var stream = 0
    /**
     * True between a press and a release or cancel. While it is set, animateToSystemVolume leaves
     * the bar alone so a drag is not overwritten.
     */
    var touching = false
    val animator: ValueAnimator
    var animFrom = 0f
    var touchStartPos = 0f
    /**
     * Upper bound for pos during a drag. It defaults to 1 and is expected to be set to the
     * stream's maximum volume.
     */
    var max = 1f
    var animDelta = 1f
    /**
     * Cached rounded-rect outline. It is built lazily in onDraw and reset by setTheme.
     */
    val path = Path()
    val pIcon = Path()

    init {
        // With a single value the animated fraction runs from 0 to 1, and the update listener maps
        // that fraction onto animFrom plus a fraction of animDelta.
        val animator = ValueAnimator.ofFloat(1.0f)
        animator.duration = 200L
        animator.interpolator = DecelerateInterpolator(2.0f)
        animator.addUpdateListener { animation ->
            this.updatePos(
                animFrom + this.animDelta * (animation.animatedValue as Float)
            )
        }
        this.animator = animator
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        this.paint = paint
    }

    open fun setTheme(item: ItemVolume?) {
        this.itemVolume = item
        this.path.reset()
        // buildIcon chooses its icon from stream, so stream must be set before setTheme is called.
        this.buildIcon()
        this.invalidate()
    }

    open fun updatePos(value: Float) {
        this.pos = value
        this.invalidate()
    }

    open fun setCallback(cb: SliderCallback?) {
        this.callback = cb
    }

    /**
     * Eases pos to the stream's current system volume over 200 ms. For example, if pos is 4 and
     * the system volume is 10, animFrom is 4 and animDelta is 6, so pos runs from 4 to 10.
     */
    fun animateToSystemVolume(am: AudioManager) {
        if (!this.touching && this.pos != am.getStreamVolume(this.stream).toFloat()) {
            this.animFrom = this.pos
            this.animDelta = am.getStreamVolume(this.stream).toFloat() - this.pos
            this.invalidate()
            // Cancelling first makes a restart begin again from the freshly captured animFrom
            // instead of finishing the old run.
            if (this.animator.isRunning) {
                this.animator.cancel()
            }
            this.animator.start()
        }
    }

    /**
     * Hiding fades the bar, shrinks it to 80% and slides it two widths sideways, then marks it
     * INVISIBLE when the animation ends. Showing makes it visible first so the reverse animation
     * can be seen.
     */
    fun animateVisibility(hide: Boolean) {
        // Stream 3 is never animated here, so it stays in whatever visibility state it already
        // has.
        if (this.stream == 3) return
        val animator: ViewPropertyAnimator
        val action: Runnable?
        if (hide) {
            animator = this.animate().alpha(0.0f).translationX(
                (this.context.resources.getDimensionPixelSize(R.dimen.volume_slider_width).toFloat()) * (if (AppSettings.getInstance(this.getContext()).getSide() == 0) -2.0f else 2.0f)
            ).scaleX(0.8f).scaleY(0.8f).setDuration(200L)
            action = Runnable { this.setVisibility(View.INVISIBLE) }
        } else {
            this.setVisibility(View.VISIBLE)
            animator = this.animate().alpha(1.0f).translationX(0.0f).scaleX(1.0f).scaleY(1.0f).setDuration(200L)
            action = null
        }
        animator.withEndAction(action).start()
    }

    /**
     * Fills pIcon from the theme's path strings for the current stream, or from built-in path data
     * when the theme gives none. A stream with no matching branch leaves pIcon empty.
     */
    fun buildIcon() {
        this.pIcon.reset()
        val icon = ArrayList<String>()
        val size = this.resources.getDimensionPixelSize(R.dimen.volume_slider_width)
        val indicatorHeight = this.resources.getDimensionPixelSize(R.dimen.volume_slider_indicator_height)
        val item = this.itemVolume
        when (this.stream) {
            3 -> {
                if (item?.arrMusic == null) {
                    icon.add("M11.91 4.44V0.77c0-0.52-0.42-0.85-0.91-0.75l-5.02 1.1C5.35 1.24 5 1.58 5 2.13L5.03 13c0.05 0.47-0.18 0.79-0.6 0.87L2.86 14.2C0.92 14.6 0 15.6 0 17.08c0 1.5 1.15 2.54 2.77 2.54 1.44 0 3.59-1.06 3.59-3.9V6.78c0-0.51 0.1-0.62 0.55-0.72l4.47-0.97c0.33-0.07 0.53-0.33 0.53-0.65Z")
                } else {
                    icon.addAll(item.arrMusic!!)
                }
            }
            0 -> {
                if (item?.arrPhone == null) {
                    icon.add("M5 13.15c2.87 2.89 6.3 5.07 9.07 5.07 1.3 0 2.43-0.51 3.18-1.34 0.7-0.8 0.95-1.4 0.95-1.93 0-0.4-0.25-0.79-0.9-1.24l-2.38-1.7c-0.6-0.43-0.86-0.5-1.2-0.5-0.31 0-0.57 0.05-1.07 0.33l-1.57 0.86c-0.18 0.1-0.26 0.12-0.4 0.12-0.18 0-0.3-0.05-0.5-0.12-0.74-0.35-1.78-1.17-2.7-2.1C6.53 9.69 5.81 8.74 5.440 8c-0.05-0.1-0.1-0.26-0.1-0.41 0-0.13 0.06-0.24 0.14-0.37L6.4 5.64c0.25-0.43 0.32-0.66 0.32-1 0-0.37-0.13-0.78-0.49-1.3L4.6 1.05C4.13 0.4 3.78 0 3.25 0 2.6 0 1.81 0.5 1.24 1.04 0.43 1.83 0 2.92 0 4.15c0 2.78 2.14 6.15 5 9Z".replace("5.440 8", "5.44 8"))
                } else {
                    icon.addAll(item.arrPhone!!)
                }
            }
            2 -> {
                if (item?.arrRing == null) {
                    icon.add("M19.22 3.4c0.24-0.37 0.15-0.82-0.22-1.08-1.72-1.25-4.08-1.98-6.5-1.98-2.4 0-4.79 0.72-6.49 1.98C5.64 2.58 5.56 3.03 5.8 3.39c0.24 0.37 0.7 0.42 1.1 0.14 1.5-1.06 3.53-1.68 5.6-1.68 2.09 0 4.1 0.64 5.61 1.68 0.4 0.27 0.86 0.23 1.1-0.14Z")
                    icon.add("M16.67 7c0.22-0.32 0.16-0.77-0.23-1.04-0.98-0.75-2.44-1.2-3.93-1.2-1.5 0-2.94 0.45-3.94 1.2C8.2 6.23 8.11 6.68 8.35 7.01 8.62 7.4 9.1 7.47 9.5 7.16c0.78-0.56 1.87-0.89 3-0.89s2.2 0.34 3 0.9C15.9 7.45 16.39 7.4 16.67 7Z")
                    icon.add("M12.35 9.55c-3.8 0-8.14 0.68-10.25 2.86-0.8 0.82-1.29 1.85-1.29 3.14 0 0.9 0.28 2.21 1.32 2.3 0.28 0.09 0.56 0.06 0.9 0l2.89-0.48c1-0.17 1.46-0.54 1.73-1.5l0.48-1.71c0.1-0.35 0.18-0.47 0.61-0.63 0.78-0.28 2.07-0.44 3.6-0.44 1.54 0 2.83 0.16 3.6 0.44 0.44 0.16 0.53 0.28 0.62 0.63l0.5 1.72c0.26 0.95 0.72 1.32 1.72 1.49l2.87 0.48c0.35 0.06 0.63 0.09 0.91 0 1.05-0.09 1.32-1.4 1.32-2.3 0-1.3-0.48-2.32-1.29-3.14-2.11-2.18-6.44-2.86-10.24-2.86Z")
                } else {
                    icon.addAll(item.arrRing!!)
                }
            }
            4 -> {
                if (item?.arrAlarm == null) {
                    icon.add("M9.34 20.25c5.15 0 9.33-4.18 9.33-9.33 0-5.16-4.18-9.35-9.33-9.35C4.18 1.57 0 5.77 0 10.92c0 5.15 4.18 9.33 9.34 9.33ZM4.89 12c-0.38 0-0.67-0.3-0.67-0.67 0-0.38 0.3-0.69 0.67-0.69h3.76V5.4c0-0.38 0.3-0.68 0.68-0.68C9.7 4.72 10 5.02 10 5.4v5.92c0 0.38-0.3 0.67-0.68 0.67H4.89ZM1.32 4.1c0.14 0 0.25-0.03 0.39-0.13l3.27-2.48c0.16-0.11 0.24-0.27 0.24-0.44 0-0.2-0.1-0.37-0.26-0.52C4.6 0.19 3.93 0 3.34 0 1.82 0 0.6 1.22 0.6 2.74c0 0.37 0.05 0.73 0.16 0.95 0.1 0.25 0.31 0.4 0.56 0.4Zm16.03 0c0.25 0 0.45-0.16 0.57-0.4 0.1-0.21 0.16-0.58 0.16-0.95 0-1.52-1.21-2.74-2.75-2.74-0.58 0-1.25 0.19-1.62 0.52-0.17 0.15-0.26 0.32-0.26 0.52 0 0.17 0.09 0.33 0.25 0.44l3.26 2.48c0.15 0.1 0.25 0.12 0.4 0.12ZM1.17 19.96c0.3 0.3 0.77 0.3 1.08 0l1.84-1.84-1.05-1.05-1.86 1.84c-0.3 0.29-0.3 0.77 0 1.05Zm16.33 0c0.3-0.28 0.3-0.76-0.01-1.05l-1.86-1.84-1.04 1.05 1.84 1.83c0.3 0.31 0.78 0.31 1.07 0.01Z")
                } else {
                    icon.addAll(item.arrAlarm!!)
                }
            }
            5 -> {
                if (item?.arrNotification == null) {
                    icon.add("M9.2 21.95c-1.64 0-2.85-1.2-2.98-2.57h5.99c-0.13 1.36-1.34 2.57-3 2.57Zm1.23-20.28c-0.7 0.82-1.12 1.89-1.12 3.05 0 2.58 2.12 4.71 4.71 4.71 0.55 0 1.07-0.1 1.55-0.27 0.07 0.56 0.11 1.16 0.12 1.79 0.08 1.12 0.26 2.5 0.9 3.18 0.84 0.87 1.84 1.75 1.84 2.73 0 0.7-0.56 1.18-1.48 1.18H1.47C0.55 18.04 0 17.57 0 16.86c0-0.98 0.99-1.86 1.84-2.73 0.64-0.67 0.82-2.06 0.9-3.18C2.8 7.2 3.8 4.62 6.4 3.68 6.76 2.4 7.77 1.4 9.2 1.4c0.46 0 0.87 0.1 1.23 0.27Z")
                    icon.add("M14.02 8.1c1.85 0 3.4-1.53 3.4-3.38 0-1.87-1.55-3.4-3.4-3.4-1.86 0-3.39 1.53-3.39 3.4 0 1.85 1.53 3.38 3.4 3.38Z")
                } else {
                    icon.addAll(item.arrNotification!!)
                }
            }
        }
        // The icon is 39% of the bar width, centred horizontally, with its bottom one padding
        // above indicatorHeight. For example, width 100 gives iconSize 39 and padding 30.5, so the
        // box spans x from 30.5 to 69.5.
        val iconSize = 3.9f * size.toFloat() / 10
        val padding = (size.toFloat() - iconSize) / 2f
        val bottom = indicatorHeight.toFloat() - padding
        ViewFinder.buildPath(this.pIcon, icon, RectF(padding, bottom - iconSize, size.toFloat() - padding, bottom))
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The outline is built only while the path is empty, so it is not recomputed on every
        // frame. Its corner radius comes from the theme as a fraction of the width, or is 18/64 of
        // the width without a theme, for example 18 px at a width of 64.
        if (this.path.isEmpty) {
            val itemVolume = this.itemVolume
            val radius = if (itemVolume == null) {
                this.width.toFloat() * 18.0f / 64.0f
            } else {
                this.width.toFloat() * itemVolume.radius
            }
            this.path.addRoundRect(0.0f, 0.0f, this.width.toFloat(), this.height.toFloat(), radius, radius, Path.Direction.CW)
        }
    }

    final override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // ACTION_DOWN records the starting level and finger y, which the move branch measures
            // from. It also removes the panel's pending hide so the panel stays open during the
            // drag.
            0 -> {
                this.touching = true
                this.touchStartPos = this.pos
                this.touchStartY = event.y
                val cb = this.callback
                if (cb != null) {
                    val panel = (cb as DispatchAdapter).target as VolumePanel
                    panel.handler.removeCallbacks(panel.hideRunnable)
                }
            }
            2 -> {
                // Dragging up raises the level in proportion to the view height. For example, with
                // touchStartPos 5, max 15, height 300 and a 100 px drag upward, the result is 5 +
                // 15·100/300 = 10, which is then clamped to the range 0 to max.
                var newPos = this.touchStartPos + this.max * (this.touchStartY - event.y) / this.height.toFloat()
                if (newPos < 0f) {
                    newPos = 0f
                } else if (newPos > this.max) {
                    newPos = this.max
                }
                val cb = this.callback
                if (cb != null) {
                    val stream = this.stream
                    // toInt truncates, so the system volume only changes once a whole step is
                    // crossed, for example 7.9 becomes 7. The bar itself still shows the
                    // fractional position.
                    val volume = newPos.toInt()
                    val listener = ((cb as DispatchAdapter).target as VolumePanel).callback
                    if (listener != null) {
                        // Apply the new volume through the accessibility service and refresh the control center page
                        val service = ((listener as DispatchAdapter).target as HostContainer).service as ServiceAccessibility
                        // A flag value of 0 sets the volume without asking the system to show its
                        // own UI or play a sound.
                        service.controlManager?.audioManager?.setStreamVolume(stream, volume, 0)
                        service.controlManager?.pageManager?.updateVolumeItems()
                    }
                }
                this.updatePos(newPos)
                return true
            }
            // ACTION_UP and ACTION_CANCEL both end the drag and schedule the panel to hide 3 s
            // later.
            1, 3 -> {
                this.touching = false
                val cb = this.callback
                if (cb != null) {
                    val panel = (cb as DispatchAdapter).target as VolumePanel
                    panel.handler.postDelayed(panel.hideRunnable, 3000L)
                }
            }
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true
    }
}
