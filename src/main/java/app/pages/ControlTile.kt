/*
 * Draws one control-center grid tile as a custom view: a rounded or circular background path, an
 * optional icon chosen from the item's type and style, a subclass hook for extra content, and,
 * while status is on, a pulsing outline with a remove badge. setItemMode binds the ItemMode,
 * clears the cached path and places the tile at locX/locY times size, and onDraw later rebuilds
 * the path from the view's dimensions. Each touch goes through checkRemoveTouch and animatePress
 * before the standard View handling. setStatusAndAnimate and the attach/detach callbacks start and
 * stop the pulse animator that drives the outline alpha.
 */
package app.pages

import android.animation.ValueAnimator
import android.bluetooth.BluetoothAdapter
import android.content.ContentResolver
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import app.click.ClickDispatcher
import app.font.AppFonts
import app.pages.PageResult
import app.settings.AppSettings
import app.ui.adapters.LongClickListener
import app.util.AndroidUtils
import app.util.DeviceStates
import app.util.TorchController
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode
import java.util.Random

open class ControlTile @JvmOverloads constructor(context: Context?, attributeSet: AttributeSet? = null) : View(
    context, attributeSet
){
    /**
     * Paint(1) sets the anti-alias flag; this single paint is reused for fill, outline and badge,
     * so each draw step sets style, color and width before it draws.
     */
    val paint = Paint(1)
    /**
     * Background shape cached between draws: onDraw builds it only while it is empty, and
     * setItemMode clears it.
     */
    val pathBg = Path()

    /**
     * Outline alpha used in edit mode; onPulseUpdate writes it in the range 10..240 and
     * setStatusAndAnimate sets it to 0.
     */
    private var pulseAlpha = 0
    var colorBg = Color.parseColor("#30000000")
    var drawBg = true
    var enableAnim = true

    var disableTouch = false

    /**
     * size is the grid cell size in pixels from init, used for translation and to scale the badge,
     * whose layout is given in 205-unit design space multiplied by size/205; pa is the inset from
     * the view edges, 18.5 per mille of screen width, e.g. width 1080 gives 19.98 px.
     */
    var size = 0f
    var pa = 0f

    var big = false

    /**
     * Changing drag redraws at once, because onDraw switches to outline-only drawing while it is
     * true.
     */
    var drag = false
        set(value) {
            field = value
            invalidate()
        }

    private var icon: Drawable? = null
        set(value) {
            field = value
            invalidate()
        }

    private var itemMode: ItemMode? = null

    val getItemMode: ItemMode?
        get() = itemMode

    /**
     * Resetting pathBg makes onDraw rebuild the shape for the new mode, and
     * updateTranslation(false) moves the tile to the mode's cell without animation.
     */
    open fun setItemMode(itemMode: ItemMode) {
        this.itemMode = itemMode
        pathBg.reset()
        updateTranslation(false)
        // The icon lookup is skipped only for a mode that has a pkg and is type 11 with style 1;
        // such a tile keeps whatever icon it already had.
        if (itemMode.pkg == null || itemMode.type != 11 || itemMode.style != 1) {
            var i = 0
            // Maps the type and style pair to a drawable id; a pair with no entry yields 0, and
            // types 5, 7 and 8 ignore style.
            i = when(itemMode.type) {
                2 -> if (itemMode.style == 2) R.drawable.v35control_center_ic_wifi_disable else 0
                3 -> {  when(itemMode.style) {
                    1 -> R.drawable.v35_ic_voice_control
                    2 -> R.drawable.v35_ic_notes
                    3 -> R.drawable.v35_ic_stopwatch
                    else -> 0
                    }
                }
                4 -> {
                    when(itemMode.style) {
                        0 -> R.drawable.v35_ic_dark_mode
                        3 -> R.drawable.v35_ic_stopwatch
                        else -> 0
                    }
                }
                5 -> R.drawable.v35_ic_hidden_photo
                6 -> {
                    when(itemMode.style) {
                        0 ->  R.drawable.v35_ic_battery
                        1 ->  R.drawable.v35_ic_qr_code
                        2 -> R.drawable.v35_ic_screen_recode
                        else -> 0
                    }
                }
                7 -> R.drawable.v35_ic_screenshot
                8 -> R.drawable.v35_ic_tuoc
                9 -> {
                    when(itemMode.style){
                        0 ->  R.drawable.v35_control_center_ic_signal
                        1 ->  R.drawable.v35_control_center_ic_mba
                        2 ->  R.drawable.v35_ic_mobile_data
                        3 ->  R.drawable.v35_control_center_ic_share
                        4 ->  R.drawable.v35_control_center_item_baro
                        5 ->  R.drawable.v35_control_center_item_sync
                        6 ->  R.drawable.v35_ic_location
                        else -> 0
                    }
                }
                11 -> if (itemMode.style == 1) R.drawable.v35_ic_water else 0
                14 -> {
                    when(itemMode.style){
                        0 -> R.drawable.v35_ic_camera
                        1 -> R.drawable.v35_ic_scan
                        2 -> R.drawable.v35_ic_argumented_reality
                        3 -> R.drawable.v35_ic_palette
                        4 -> R.drawable.v35_ic_hearing_aid
                        5 -> R.drawable.v35_ic_camera_idea
                        else -> 0
                    }
                }

                else -> 0
            }
            // An id of 0 clears the icon, and the icon setter triggers a redraw.
            icon = if (i != 0) getContext().getDrawable(i) else null
        }
    }

    var pageResult: PageResult? = null
    var w = 0
    /**
     * status is the edit-mode flag: it blocks the press animation and turns on the pulsing outline
     * and remove badge; remove is rewritten by checkRemoveTouch on each DOWN.
     */
    var status = false
    var remove = false

    /**
     * Runs during construction, before the animator property declared further down is initialized,
     * so init must not touch animator.
     */
    init {
        init()
    }

    companion object {

        // Pulses the outline alpha between 10 and 240 while the tile is not being dragged
        private fun onPulseUpdate(local: ControlTile, animation: ValueAnimator) {
            if (!local.drag) {
                val animatedValue = animation.getAnimatedValue() as Float
                // Animated value times 240, e.g. 0.02 gives 4, which is raised to 10, and 0.5
                // gives 120.
                local.pulseAlpha = (animatedValue * 240f).toInt()
                if (local.pulseAlpha < 10) {
                    local.pulseAlpha = 10
                } else if (local.pulseAlpha > 240) {
                    local.pulseAlpha = 240
                }
                local.invalidate()
            }
        }

        /**
         * On API 28 and later the exact weight is used; older versions only offer normal or bold,
         * split at 450, so weight 500 gives bold and 400 gives normal.
         */
        fun createTypeface(fontWeight: Int): Typeface {
            var typeface: Typeface
            val currentSdkVersion: Int = Build.VERSION.SDK_INT
            if (currentSdkVersion >= 28) {
                typeface = Typeface.create(Typeface.SANS_SERIF, fontWeight, false);
            } else {
                if (fontWeight < 450) {
                    typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
                } else {
                    typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
                }
            }
            return typeface;
        }
    }

    /**
     * Hook for subclasses, drawn after the icon and before the edit overlay; the base class draws
     * nothing here.
     */
    open fun drawContent(canvas: Canvas) {
    }

    /**
     * Acts only when animation is enabled and the tile is not in edit mode: action 0 (DOWN)
     * shrinks to 0.9 over 100 ms with an overshoot, 1 (UP) and 3 (CANCEL) scale back to 1.0 over
     * 100 ms with a null interpolator, and any other action leaves the scale untouched.
     */
    fun animatePress(motionEvent: MotionEvent) {
        val viewPropertyAnimator: ViewPropertyAnimator
        val overshootInterpolator: OvershootInterpolator?
        if (this.enableAnim && !this.status) {
            val action: Int = motionEvent.action
            if (action == 0) {
                viewPropertyAnimator = this.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100)
                overshootInterpolator = OvershootInterpolator()
            } else if (action != 1 && action != 3) {
                return
            } else {
                viewPropertyAnimator = this.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100)
                overshootInterpolator = null
            }
            viewPropertyAnimator.setInterpolator(overshootInterpolator).start()
        }
    }

    // Marks the touch as a remove tap when it lands on the top-left badge area
    fun checkRemoveTouch(motionEvent: MotionEvent) {
        // Only DOWN updates remove, so the flag holds for the rest of the gesture; e.g. size 205
        // gives a hit box of 10..67 on both axes, so a touch at (30,30) sets remove and one at
        // (80,30) clears it, matching the badge circle at center 38, radius 28 in the same units.
        if (motionEvent.action == 0) {
            val f = this.size
            val f2 = f / 20.5f
            val f3 = (67.toFloat() * f) / 205.toFloat()
            val x = motionEvent.x
            val z =
                if (f2 <= x && x <= f3) f2 <= motionEvent.y && motionEvent.y <= f3 else false
            this.remove = z
        }
    }

    /**
     * Returns the tile to rest: lighter background, no offset, fully opaque and unscaled.
     */
    fun reset2() {
        this.colorBg = Color.parseColor("#30ffffff")
        translationX = 0f
        translationY = 0f
        alpha = 1f
        scaleX = 1f
        scaleY = 1f
    }

    /**
     * Position is the cell index times the cell size, e.g. locX 2, locY 1, size 200 gives (400,
     * 200); locX -1 hides the tile with alpha 0, z animates over 250 ms instead of jumping, and
     * without a mode nothing changes.
     */
    fun updateTranslation(z: Boolean) {
        val m3: ItemMode = itemMode ?: return
        alpha = (if (m3.locX == -1) 0f else 1.0f)
        if (!z) {
            translationX = (m3.locX.toFloat() * size)
            translationY = (m3.locY.toFloat() * size)
            return
        }
        animate().translationX((m3.locX.toFloat() * size)).translationY((m3.locY.toFloat() * size))
            .setInterpolator(null).setDuration(250).start()
    }

    /**
     * Only type 9 tiles react: the background first returns to the base color, then styles 0 to 6
     * each read one system state (Wi-Fi, airplane mode, mobile data, hotspot, Bluetooth,
     * auto-sync, location) and apply their own active color when it is on; a null WifiManager or
     * BluetoothAdapter counts as off.
     */
    open fun updateStateColor(
        wifiManager: WifiManager?,
        audioManager: AudioManager?,
        bluetoothAdapter: BluetoothAdapter?
    ) {
        val mode: ItemMode = itemMode ?: return
        if (mode.type != 9) {
            return;
        }
        this.colorBg = Color.parseColor("#30000000");
        when (mode.style) {
            0 -> {
                if (wifiManager != null && wifiManager.isWifiEnabled) {
                    this.colorBg = Color.parseColor("#007AFF");
                }
            }
            1 -> {
                if (DeviceStates.isAirplaneModeOn(getContext())) {
                    this.colorBg = Color.parseColor("#FF9500");
                }
            }
            2 -> {
                if (DeviceStates.isMobileDataEnabled(getContext())) {
                    this.colorBg = Color.parseColor("#34C759");
                }
            }
            3 -> {
                if (DeviceStates.isWifiApEnabled(getContext())) {
                    this.colorBg = Color.parseColor("#34C85A");
                }
            }
            4 -> {
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled) {
                    this.colorBg = Color.parseColor("#007AFF");
                }
            }
            5 -> {
                if (ContentResolver.getMasterSyncAutomatically()) {
                    this.colorBg = Color.parseColor("#5856D6");
                }
            }
            6 -> {
                if (DeviceStates.isLocationEnabled(getContext())) {
                    this.colorBg = Color.parseColor("#007AFF");
                }
            }
        }

        invalidate();
    }

    /**
     * Both refresh entry points reduce to updateStateColor in this class; they are open so
     * subclasses can replace them.
     */
    open fun refreshWithBundle(
        wifiManager: WifiManager?,
        audioManager: AudioManager?,
        torchController: TorchController?,
        bluetoothAdapter: BluetoothAdapter?,
        bundle: Bundle?
    ) {
        updateStateColor(wifiManager, audioManager, bluetoothAdapter)
    }

    open fun onRefresh() {
    }

    open fun refresh(
        wifiManager: WifiManager?,
        audioManager: AudioManager?,
        torchController: TorchController?,
        bluetoothAdapter: BluetoothAdapter?
    ) {
        updateStateColor(wifiManager, audioManager, bluetoothAdapter)
    }

    /**
     * Wires click and long-click handling to dispatchers bound to this view, then derives all
     * metrics from the screen width: e.g. width 1080 gives pa 19.98, stroke width 7.56 and text
     * size 64.8.
     */
    fun init() {
        this.setOnClickListener(ClickDispatcher(21, this))
        this.setOnLongClickListener(LongClickListener(1, this))
        this.w = AppSettings.screenWidth(getContext())
        this.size = AndroidUtils.getGridItemSize(this.getContext()).toFloat()
        this.pa = this.w.toFloat() * 18.5f / 1000
        AppFonts.fontCache
        this.paint.typeface = AppFonts.loadTypeface(this.getContext())
        this.paint.strokeWidth = this.w.toFloat() * 0.007f
        this.paint.textAlign = Paint.Align.CENTER
        this.paint.textSize = this.w.toFloat() * 0.06f
        this.paint.strokeCap = Paint.Cap.ROUND
    }

    /**
     * Pulse driver that animates a float toward 1 and back forever, each cycle taking 2000 to 2499
     * ms after a 0 to 499 ms delay, both random per tile so tiles drift out of step; it is created
     * stopped.
     */
    private val animator: ValueAnimator = ValueAnimator.ofFloat(1F)
        .apply {
            setDuration((2000 + Random().nextInt(500)).toLong())
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            startDelay = Random().nextInt(500).toLong()
            addUpdateListener { onPulseUpdate(this@ControlTile, it) }
        }

    /**
     * Cancelling first means each call restarts the pulse from the beginning, and leaving edit
     * mode stops it; alpha 0 keeps the outline invisible until the first update arrives.
     */
    fun setStatusAndAnimate(z: Boolean) {
        this.status = z
        this.pulseAlpha = 0
        this.animator.cancel()

        if (z) {
            this.animator.start()
        }
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching cancels the pulse, so a tile still in edit mode restarts it here when attached
        // again.
        if (this.status && !this.animator.isStarted) {
            this.animator.start()
        }
    }

    override fun onDetachedFromWindow() {
        this.animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val mode: ItemMode?
        super.onDraw(canvas)
        if (this.itemMode == null) {
            return
        }
        val path: Path = this.pathBg
        // Built once per mode from the current view size; later size changes do not rebuild it
        // until setItemMode resets the path.
        if (path.isEmpty) {
            mode = this.itemMode
            // Area 1 tiles get a circle inset by pa from the view's edge.
            if (mode != null && mode.getArea() == 1) {
                path.addCircle(
                    this.getWidth() / 2.0f,
                    this.getHeight() / 2.0f,
                    this.getWidth() / 2.0f - this.pa,
                    Path.Direction.CW
                )
            } else {
                // Corner radius is f/i from one of three ratios: big tiles use size·68/150, areas
                // up to 4 (except area 4 with spanX 2) use (size−2pa)·58/168, and the rest use
                // (size−pa)·188/480; e.g. size 200, pa 20, area 2 gives 160·58/168 ≈ 55.2.
                val i: Int
                val f: Float
                if (this.big) {
                    f = this.size * 68f
                    i = 150
                } else if (this.itemMode!!.getArea() <= 4) {
                    if (this.itemMode!!.getArea() == 4) {
                        if (this.itemMode!!.spanX == 2) {
                            f = (this.size - this.pa) * 188.0f
                            i = 480
                        } else {
                            f = (this.size - this.pa * 2.0f) * 58.0f
                            i = 168
                        }
                    } else {
                        f = (this.size - this.pa * 2.0f) * 58.0f
                        i = 168
                    }
                } else {
                    f = (this.size - this.pa) * 188.0f
                    i = 480
                }
                val f2: Float = f / i
                val path2: Path = this.pathBg
                val f3: Float = this.pa
                path2.addRoundRect(
                    f3,
                    f3,
                    ((this.getWidth().toFloat()) - this.pa),
                    ((this.getHeight().toFloat() - this.pa)),
                    f2,
                    f2,
                    Path.Direction.CW
                )
            }
        }
        // While dragged only a thin outline is drawn; icon, subclass content and overlay are all
        // skipped.
        if (this.drag) {
            this.paint.style = Paint.Style.STROKE
            this.paint.strokeWidth = this.w.toFloat() * 0.007f
            this.paint.color = Color.parseColor("#30ffffff")
            canvas.drawPath(this.pathBg, this.paint)
            return
        }
        this.paint.style = Paint.Style.FILL
        this.paint.color = this.colorBg
        // With drawBg off the background is left out, but the icon and content are still drawn.
        if (this.drawBg) {
            canvas.drawPath(this.pathBg, this.paint)
        }
        if (this.icon != null) {
            // The icon fills the view minus the pa inset on every side.
            this.icon!!.setBounds(
                this.pa.toInt(),
                this.pa.toInt(),
                this.getWidth() - this.pa.toInt(),
                this.getHeight() - this.pa.toInt()
            )
        }
        if (this.icon != null) {
            this.icon!!.draw(canvas)
        }
        this.drawContent(canvas)
        if (this.status) {
            // Pulsing outline plus the remove badge in the top-left corner
            this.paint.strokeWidth = this.w.toFloat() * 0.007f
            // Color -1 is opaque white; its alpha is replaced by the pulse value for the outline,
            // then set back to 255 for the badge.
            this.paint.color = -1
            this.paint.alpha = this.pulseAlpha
            this.paint.style = Paint.Style.STROKE
            canvas.drawPath(this.pathBg, this.paint)
            this.paint.alpha = 255
            this.paint.style = Paint.Style.FILL
            // Badge in 205-unit design space scaled by size: a filled circle centered at (38,38)
            // with radius 28, then a dark stroke from x 25 to 51 at y 38 across it.
            val f2: Float = this.size
            canvas.drawCircle(
                ((38.toFloat() * f2) / 205.toFloat()),
                ((38.toFloat() * f2) / 205.toFloat()),
                ((f2 * 28.toFloat()) / 205.toFloat()),
                this.paint
            )
            this.paint.strokeWidth = this.w.toFloat() * 0.005f
            this.paint.style = Paint.Style.STROKE
            this.paint.color = Color.parseColor("#a0000000")
            canvas.drawLine(
                ((25.toFloat() * f2) / 205.toFloat()),
                ((38.toFloat() * f2) / 205.toFloat()),
                ((f2 * 51.toFloat()) / 205.toFloat()),
                ((38.toFloat() * f2) / 205.toFloat()),
                this.paint
            )
        }
    }

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        // disableTouch skips the remove check and the press animation, but the event still reaches
        // the standard View handling, so click listeners still run.
        if (this.disableTouch) {
            return super.onTouchEvent(motionEvent)
        }
        // The remove check runs before the press animation; both only record state or animate, and
        // the return value comes from View.
        this.checkRemoveTouch(motionEvent)
        this.animatePress(motionEvent)
        return super.onTouchEvent(motionEvent)
    }
}
