/*
 * A vertical page index beside a ViewPager2. It draws each ItemPage's icon text in a column,
 * highlights currentPage, and sizes its own height to the list. Touches map a y coordinate to a
 * row. A release within 100 ms of the press either jumps the listener's pageManager pager or, when
 * that manager's status is set, stores the row and expands the icon picker. A move after 100 ms
 * scrolls viewPager to the row under the finger.
 */
package com.ixrito.controlcenter.phonecontrol.service.controlcenter.custom

import app.settings.AppSettings
import app.pages.PageItemListener
import app.font.AppFonts
import androidx.viewpager2.widget.ViewPager2
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemPage
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class ViewDotPager(context: Context, attrs: AttributeSet): View(context, attrs) {
    var viewPager: ViewPager2 ?= null
    var items: ArrayList<ItemPage> ?= null

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 3f * AppSettings.screenWidth(context) / 100
        typeface = AppFonts.getTypeface(context)
    }
    var currentPage = 0
    private val itemHeight = 7.1f * AppSettings.screenWidth(context) / 100
    private val itemPadding = 4.5f * AppSettings.screenWidth(context) / 100

    /**
     * Height is the item count times the row pitch: 5 items on a 1000px screen give
     * 5×(71+45)=580px. A null or empty list leaves the height unchanged, and the method needs
     * layoutParams to be present.
     */
    fun updateLayoutHeight() {
        val items = items ?: return
        if (items.isNotEmpty()){
            val new = (items.size * (itemHeight + itemPadding)).toInt()
            layoutParams.height = new
        }
    }

    /** The page list changed: resize to it and redraw. */
    fun updateDots() {
        updateLayoutHeight()
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val itemList = items ?: return
        if (itemList.isNotEmpty()){
            for (i in itemList.indices) {
                // The current page is drawn opaque white; the others use a faint translucent
                // black.
                textPaint.color = if (currentPage == i) 0xFFFFFFFF.toInt() else Color.parseColor("#30000000")
                // The baseline of row i sits itemPadding below the top of its row pitch.
                canvas.drawText(itemList[i].icon, width / 2f, (itemHeight + itemPadding) * i + itemPadding, textPaint)
            }
        }
    }

    var lastTapTime: Long = 0L
    var clickListener: PageItemListener ?= null

    // A quick tap selects the touched page; a longer drag scrolls the pager
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTapTime = System.currentTimeMillis()
            }
            MotionEvent.ACTION_UP -> {
                if (System.currentTimeMillis() - lastTapTime < 100L) {
                    // The row is y divided by the row pitch, so y=250 with a pitch of 116 gives
                    // row 2.
                    val rawIndex = (event.y / (itemHeight + itemPadding)).toInt()
                    val clampedIndex = when {
                        rawIndex < 0 -> 0
                        rawIndex >= items!!.size -> items!!.size
                        else -> rawIndex
                    }
                    clickListener?.let { listener ->
                        val pageManager = (listener as PageItemListener).pageManager
                        // The status flag decides between jumping the pager and editing the tapped
                        // row's icon.
                        if (!pageManager.status) {
                            pageManager.binding.pager.setCurrentItem(clampedIndex, true)
                        } else {
                            // Remember the page and open its icon picker
                            pageManager.dragStartIndex = clampedIndex
                            pageManager.binding.pickIcon.root.expand()
                        }
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Returns unconsumed during the first 100 ms, so early moves neither scroll nor
                // count as drags.
                if (System.currentTimeMillis() - lastTapTime < 100L) return false
                val rawIndex = (event.y / (itemHeight + itemPadding)).toInt()
                val clampedIndex = when {
                    rawIndex < 0 -> 0
                    rawIndex >= items!!.size -> items!!.size
                    else -> rawIndex
                }
                // Skips the pager call while the finger stays on the current row, so repeated
                // moves do not re-request the same page.
                if (clampedIndex != currentPage) {
                    viewPager?.setCurrentItem(clampedIndex, true)
                }
            }
        }
        return true
    }

    fun setOnClick(onClickListener: PageItemListener) {
        clickListener = onClickListener
    }
}
