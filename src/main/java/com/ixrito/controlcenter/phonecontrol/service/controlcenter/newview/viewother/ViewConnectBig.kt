/*
 * Draws a tall tile of seven rounded rows for airplane mode, Bluetooth, Wi-Fi, mobile data, sync,
 * AP mode and location, each with a coloured state circle, a label and a status line. The row
 * geometry is built lazily in onDraw the first time the path is empty, and drawContent paints from
 * those rects. updateStateColor reads the device states, rewrites the per-row colors and the Wi-Fi
 * name, then invalidates. drawContent derives each status text from whether a row's color differs
 * from the grey off color, so colors, labels and rects must stay index-aligned.
 */
package com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.viewother

import app.click.ClickDispatcher
import app.pages.ControlTile
import app.util.DeviceStates

import com.ixrito.controlcenter.phonecontrol.R

import android.bluetooth.BluetoothAdapter
import android.content.ContentResolver
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.util.AttributeSet
import android.view.MotionEvent

class ViewConnectBig : ControlTile {

    constructor(context: Context) : super(context) {
        initTiles()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initTiles()
    }

    /**
     * Position of the last ACTION_DOWN, set in onTouchEvent; move and up events leave it
     * unchanged.
     */
    internal var touchX = 0f
    internal var touchY = 0f
    private val tilePath = Path()
    /**
     * Filled once in onDraw with one circle bound per row; index i matches colors[i] and
     * labels[i].
     */
    private val rects = ArrayList<RectF>()
    private val colors = ArrayList<Int>()
    private val labels = ArrayList<String>()

    var icon4: Drawable? = null

    /**
     * Wi-Fi row status text; null until the first updateStateColor, in which case drawContent
     * shows the plain on string.
     */
    private var ssid: String?=null

    private fun initTiles() {

        big = true
        drawBg = false
        enableAnim = false

        paint.textSize = size * 0.18f

        icon4 = context.getDrawable(R.drawable.icons8_airdrop_96)

        // All seven start as the translucent off color; drawContent treats exactly this value as
        // off, so a state color must never equal it.
        colors.add(Color.parseColor("#30ffffff")) // airplane
        colors.add(Color.parseColor("#30ffffff")) // bt
        colors.add(Color.parseColor("#30ffffff")) // wf
        colors.add(Color.parseColor("#30ffffff")) // mob
        colors.add(Color.parseColor("#30ffffff")) // sync
        colors.add(Color.parseColor("#30ffffff")) // ap
        colors.add(Color.parseColor("#30ffffff")) // loc

        labels.add(context.getString(R.string.airplane))
        labels.add(context.getString(R.string.bluetooth))
        labels.add(context.getString(R.string.wifi))
        labels.add(context.getString(R.string.mobiledata))
        labels.add(context.getString(R.string.sync))
        labels.add(context.getString(R.string.ap_mode))
        labels.add(context.getString(R.string.location))

        setOnClickListener(ClickDispatcher(24, this))
    }

    override fun drawContent(canvas: Canvas) {
        paint.style = Paint.Style.FILL

        paint.color = colorBg
        canvas.drawPath(tilePath,paint)


        // Text column starts to the right of the state circles
        val ox:Float = (size - pa * 2) * 200 / 216f + pa


        // Example with size 216 and pa 8: ox is 200*200/216 + 8 ≈ 193.2. Each row draws its
        // circle, then the label just above the circle's center and the status one text height
        // below it.
        for (i in rects.indices) {
            paint.color = colors[i]
            canvas.drawOval(rects[i], paint)
            paint.color = Color.WHITE
            paint.textAlign = Paint.Align.LEFT
            canvas.drawText(labels[i], ox, rects[i].centerY() - pa / 2f, paint)
            // Dims the status line; the next assignment of colors[i] or WHITE replaces the alpha
            // again, so it does not carry over to the next row.
            paint.alpha = 130

            val cc = Color.parseColor("#30ffffff")
            val status =
                if (colors[i] != cc) {
                    if (i == 2) {
                        ssid ?: context.getString(R.string.on)
                    } else {
                        context.getString(R.string.on)
                    }
                } else {
                    context.getString(R.string.off)
                }

            canvas.drawText(status, ox, paint.textSize + (pa / 4 + rects[i].centerY()), paint)
        }

        // Drawn last, over all rows, within the bounds set in onDraw.
        icon4?.draw(canvas)

        paint.color = Color.WHITE

    }

    override fun updateStateColor(
        wifiManager: WifiManager?,
        audioManager: AudioManager?,
        bluetoothAdapter: BluetoothAdapter?
    ) {
        super.updateStateColor(wifiManager, audioManager, bluetoothAdapter)

        // Returns before touching the lists unless all seven entries exist.
        if (colors.size < 7) return

        // ed stays null if Wi-Fi is off, not associated, or any call throws; the exception is
        // discarded.
        var ed:String? = null

        try {
            val cm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            if (cm.isWifiEnabled) {
                val wifiInfo = cm.connectionInfo
                if (wifiInfo != null) {
                    val state = WifiInfo.getDetailedStateOf(wifiInfo.supplicantState)
                    // OBTAINING_IPADDR also counts, so the name appears while the address is still
                    // being assigned.
                    if (state == NetworkInfo.DetailedState.CONNECTED ||
                        state == NetworkInfo.DetailedState.OBTAINING_IPADDR
                    ) {
                        ed = wifiInfo.ssid
                    }
                }
            }
        } catch (e: Exception) {}

        // ssid is non-null from here on.
        ssid = ed ?: context.getString(R.string.on)


        // Airplane mode
        colors[0] = if (DeviceStates.isAirplaneModeOn(context)) Color.parseColor("#FF9500") else Color.parseColor("#30ffffff")

        // Bluetooth
        colors[1] = if (bluetoothAdapter?.isEnabled == true) Color.parseColor("#007AFF") else Color.parseColor("#30ffffff")

        // Wifi
        colors[2] = if (wifiManager?.isWifiEnabled == true) Color.parseColor("#007AFF") else Color.parseColor("#30ffffff")

        // Mobile data
        colors[3] = if (DeviceStates.isMobileDataEnabled(context)) Color.parseColor("#34C759") else Color.parseColor("#30ffffff")

        // Sync
        colors[4] = if (ContentResolver.getMasterSyncAutomatically()) Color.parseColor("#5856D6") else Color.parseColor("#30ffffff")

        // AP
        colors[5] = if (DeviceStates.isWifiApEnabled(context)) Color.parseColor("#34C85A") else Color.parseColor("#30ffffff")

        // Location
        colors[6] = if (DeviceStates.isLocationEnabled(context)) Color.parseColor("#007AFF") else Color.parseColor("#30ffffff")

        // Redraws so drawContent picks up the new colors and name; the Wi-Fi row's color follows
        // the wifiManager argument, not the manager queried above, so a null argument shows off
        // even when a name was found.
        invalidate()
    }

    companion object {
        const val DEFAULT_STATE = 0
    }


    override fun onDraw(canvas: Canvas) {

        // Geometry is built only on the first draw while the path is empty; a later change of size
        // does not rebuild it.
        if (tilePath.isEmpty) {

            // Example with size 216 and pa 8: rowHeight 200, sz ≈ 40.7 as the circle inset, sz2 ≈
            // 118.5 as the circle diameter.
            val rowHeight = size - pa * 2f
            val sz = 44 * rowHeight / 216f
            val sz2 = (size - pa * 2f) * 128 / 216f

            for (i in 0 until 7) {
                // Corner radius, ≈ 69 for rowHeight 200. Each row spans size*4 wide minus pa on
                // both sides and starts size*i + pa down, so rows are size apart with a 2*pa gap.
                val oi = 58f * rowHeight / 168
                val oi2 = size * i + pa

                tilePath.addRoundRect(
                    pa,
                    oi2,
                    size * 4 - pa,
                    oi2 + rowHeight,
                    oi,
                    oi,
                    Path.Direction.CW
                )

                val top = oi2 + sz
                rects.add(RectF(pa + sz, top, pa + sz + sz2, top + sz2))
            }
            // The icon covers the whole seven-row block, pa inside its edges.
            icon4?.setBounds(pa.toInt(), pa.toInt(), (size * 4 - pa).toInt(), (size * 7 - pa).toInt())
        }

        super.onDraw(canvas)
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchX = event.x
            touchY = event.y
        }
        return super.onTouchEvent(event)
    }

}
