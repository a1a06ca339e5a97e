/*
 * Draws four round buttons in a two-by-two grid and remembers where each cell was drawn and where
 * the tile was last touched, so the click handler can tell which button was hit. drawContent lays
 * out the cells and stores their bounds in the four rect fields. onTouchEvent saves the touch
 * point before the normal click handling runs. updateStateColor recolours each button from the
 * device state and redraws.
 */
package app.widget

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.view.MotionEvent
import app.click.ClickDispatcher
import app.pages.ControlTile
import app.util.DeviceStates

/**
 * Connectivity tile (type 9, style 50, 2x2): four round buttons, Wi-Fi, airplane mode, Bluetooth
 * and a fourth that opens the big connectivity page. The click goes to ClickDispatcher kind 25,
 * which picks the button from the last touch position.
 */
class ItemCircle(context: Context) : ControlTile(context) {
    /**
     * Hit areas in drawing order: top-left, top-right, bottom-left, bottom-right. Each draw
     * refreshes them, and they stay empty until the first draw.
     */
    val rectFirst = RectF()
    val rectSecond = RectF()
    val rectThird = RectF()
    val rectFourth = RectF()
    /**
     * Last touch position in view coordinates, updated on every touch event and not only on a
     * press.
     */
    var touchX = 0f
    var touchY = 0f
    private val off = Color.parseColor("#30ffffff")
    private val colors = intArrayOf(off, off, off, off)

    init {
        setOnClickListener(ClickDispatcher(25, this))
    }

    /**
     * The point is stored before super runs, so a click that super may fire sees this gesture's
     * position.
     */
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        touchX = motionEvent.x
        touchY = motionEvent.y
        return super.onTouchEvent(motionEvent)
    }

    override fun drawContent(canvas: Canvas) {
        // With width 200 and pa 10, each cell is 90 wide and the circle radius is 32.4.
        val cell = (width - pa * 2) / 2f
        val r = cell * 0.36f
        val rects = arrayOf(rectFirst, rectSecond, rectThird, rectFourth)
        paint.style = Paint.Style.FILL
        for (i in 0..3) {
            // i % 2 picks the column and i / 2 the row. For i = 3 that is column 1, row 1, so cx =
            // pa + 1.5 cells.
            val cx = pa + cell * (i % 2) + cell / 2
            val cy = pa + cell * (i / 2) + cell / 2
            // The rect covers the whole cell rather than only the circle, so a tap anywhere in the
            // cell counts for that button.
            rects[i].set(cx - cell / 2, cy - cell / 2, cx + cell / 2, cy + cell / 2)
            paint.color = colors[i]
            canvas.drawCircle(cx, cy, r, paint)
            paint.color = Color.WHITE
            canvas.drawCircle(cx, cy, r / 3, paint)
        }
    }

    override fun updateStateColor(wifiManager: WifiManager?, audioManager: AudioManager?, bluetoothAdapter: BluetoothAdapter?) {
        super.updateStateColor(wifiManager, audioManager, bluetoothAdapter)
        // A null manager or adapter counts as off. The fourth colour follows mobile data.
        colors[0] = if (wifiManager?.isWifiEnabled == true) Color.parseColor("#007AFF") else off
        colors[1] = if (DeviceStates.isAirplaneModeOn(context)) Color.parseColor("#FF9500") else off
        colors[2] = if (bluetoothAdapter?.isEnabled == true) Color.parseColor("#007AFF") else off
        colors[3] = if (DeviceStates.isMobileDataEnabled(context)) Color.parseColor("#34C759") else off
        invalidate()
    }
}
