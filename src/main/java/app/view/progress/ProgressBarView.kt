/*
 * Vertical slider tile whose value is a 0..100 progress, drawn as a fill rising from the bottom of
 * the background path. While a finger is down the pager is disabled, and finger movement sets
 * progress directly and reports it to the PanelController, scaled to realMax. Holding still for
 * 650 ms fires the long-click instead. Values pushed from outside go through setProgressValue,
 * which animates from the current progress over 200 ms and is ignored while a finger is down.
 */
package app.view.progress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator

import app.pages.ControlTile

import app.pages.PanelController
import com.ixrito.controlcenter.phonecontrol.R

import kotlin.math.abs

abstract class ProgressBarView : ControlTile {
    @JvmField
    var startProgress: Float = 0f
    @JvmField
    var touchStartY: Float = 0f
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while it is set, setProgressValue
     * drops outside updates so they cannot fight the finger.
     */
    @JvmField
    var touchActive: Boolean = false
    @JvmField
    val handler: Handler
    @JvmField
    val animator2: ValueAnimator
    @JvmField
    val hideRunnable: Runnable
    /**
     * Set once the long press has fired; later ACTION_MOVE events leave progress alone until the
     * next ACTION_DOWN.
     */
    @JvmField
    var dragging: Boolean = false

    @JvmField
    var progress = 0

    /**
     * Together with fromValue, the signed change of the running animation; the animator adds this
     * times its fraction to fromValue.
     */
    @JvmField
    var progressDelta: Int = 1

    @JvmField
    var fromValue: Int = 0
    /**
     * Value that progress 100 maps to when a drag is reported; the default 100 reports progress
     * unchanged.
     */
    @JvmField
    var realMax: Int = 100

    /**
     * Movement in pixels beyond which a pending long press is cancelled.
     */
    @JvmField
    val touchSlop: Float

    constructor(context: Context?) : super(context) {
        this.animator2 = ValueAnimator.ofFloat(1f).apply {
            duration = 200
            interpolator = DecelerateInterpolator(2f)
            // Example: fromValue 20, delta 30 and fraction 0.5 give applyProgress(35).
            addUpdateListener { valueAnimator ->
                val fraction = valueAnimator.animatedValue as Float
                applyProgress(fromValue + (progressDelta * fraction).toInt())
                invalidate()
            }
        }
        this.hideRunnable = Runnable {
            dragging = true
            // The hold is the tile's long press (its LongClickListener opens the big page).
            performLongClick()
        }
        // Uses the main looper, so the long-press runnable runs on the UI thread like the touch
        // events.
        this.handler = Handler(getContext().mainLooper)
        this.touchSlop = getContext().resources.getDimension(R.dimen.progress_close)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // Khởi tạo animator với giá trị 0..1
        this.animator2 = ValueAnimator.ofFloat(1f).apply {
            duration = 200
            interpolator = DecelerateInterpolator(2f)
            addUpdateListener { valueAnimator ->
                val fraction = valueAnimator.animatedValue as Float
                applyProgress(fromValue + (progressDelta * fraction).toInt())
                invalidate()
            }
        }
        this.hideRunnable = Runnable {
            dragging = true
            performLongClick()
        }
        this.handler = Handler(getContext().mainLooper)
        this.touchSlop = getContext().resources.getDimension(R.dimen.progress_close)
    }

    override fun drawContent(canvas: Canvas) {
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        canvas.save()
        canvas.clipPath(pathBg)
        // Example: height 200 and progress 40 fill from y = 120 to 200.
        val height = this.height.toFloat() * this.progress / 100
        canvas.drawRect(
            0F,
            this.height - height,
            width.toFloat(),
            this.height.toFloat(),
            paint
        )
        canvas.restore()
    }

    fun getProgress(): Int {
        return this.progress
    }

    fun getRealMax(): Int {
        return this.realMax
    }

    open fun applyProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    final override fun onTouchEvent(e: MotionEvent): Boolean {
        if (disableTouch) {
            return super.onTouchEvent(e)
        }

        checkRemoveTouch(e)
        animatePress(e)
        // When status is set the gesture goes to default view handling and progress does not
        // follow the finger.
        if (status) {
            return super.onTouchEvent(e)
        }
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                this.dragging = false
                handler.postDelayed(hideRunnable, 650)
                touchActive = true
                // Stops an outside update from overwriting the value the finger is about to set.
                animator2.cancel()
                pageResult?.let {
                    (it as PanelController).setPagerEnabled(
                        false
                    )
                }
                startProgress = progress.toFloat()
                touchStartY = e.y
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (this.dragging) {
                    return true
                } else {
                    val dy = touchStartY - e.y
                    // Movement within the slop keeps the long press pending, but it still moves
                    // progress below.
                    if (abs(dy) > touchSlop) {
                        handler.removeCallbacks(hideRunnable)
                    }
                    // Upward movement adds its share of the view height: start 30, height 400 and
                    // 100 px up give 55.
                    var i = (startProgress + dy * 100F / height).toInt()
                    if (i < 0) {
                        i = 0
                    } else if (i > 100) {
                        i = 100
                    }
                    applyProgress(i)
                    getItemMode?.let { item ->
                        pageResult?.let {
                            (it as PanelController).valueChanged(
                                getProgressValue(),
                                item.type,
                                item.style
                            )
                        }
                    }
                }
                return true
            }

            // No value is reported on release, because each move already sent its value.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                handler.removeCallbacks(hideRunnable)
                touchActive = false
                pageResult?.let {
                    (it as PanelController).setPagerEnabled(true)
                }
                return true
            }

            else -> {
                return true
            }
        }
    }

    fun setProgress(progress: Int) {
        this.progress = progress
    }

    fun setProgressValue(progress: Int) {
        if (!touchActive) {
            // An equal value does nothing; otherwise the animation restarts from the current
            // progress, which may be mid-animation.
            if (progress != this.progress) {
                fromValue = this.progress
                progressDelta = progress - this.progress
                invalidate()
                // Luôn khởi động lại animation từ 0
                animator2?.let { anim ->
                    if (anim.isRunning) anim.cancel()
                    anim.start()
                }
            }
        }
    }

    fun setRealMax(realMax: Int) {
        this.realMax = realMax
    }

    /**
     * Truncates, so progress 50 with realMax 255 reports 127.
     */
    private fun getProgressValue() = (progress * realMax.toFloat() / 100).toInt()
}
