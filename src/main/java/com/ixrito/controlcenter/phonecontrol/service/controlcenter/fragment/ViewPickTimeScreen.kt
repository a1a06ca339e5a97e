/*
 * Bottom sheet for choosing the screen-off timeout. expand reads the current system value, clears
 * all seven labels and highlights the one whose range holds that value. setScreenTimeout writes a
 * new value, refreshes every TimeoutWidget on every page and then closes the sheet.
 */
package com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment

import app.binding.PickTimeScreenBinding
import app.pages.PageItemListener
import app.callbacks.TimeScreenResult
import app.widget.TimeoutWidget
import ui.panel.BaseBindingLayout

import android.content.Context
import android.provider.Settings
import android.util.AttributeSet

import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageControl
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageManager

class ViewPickTimeScreen(context: Context, attributeSet: AttributeSet) : BaseBindingLayout(context, attributeSet) {
    var timeScreenResult: TimeScreenResult? = null
        set(value) {
            field = value
        }
    
    override fun expand() {
        super.expand()
        // Falls back to 30000 ms when the setting is missing. Integer division gives whole
        // seconds, so 120000 becomes 120.
        val timeout = Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000) / 1000
        (binding as PickTimeScreenBinding).labelTwo.setBackgroundResource(2131231211)
        (binding as PickTimeScreenBinding).labelFive.setBackgroundResource(2131231211)
        (binding as PickTimeScreenBinding).labelThree.setBackgroundResource(2131231211)
        (binding as PickTimeScreenBinding).labelFour.setBackgroundResource(2131231211)
        (binding as PickTimeScreenBinding).labelSeven.setBackgroundResource(2131231211)
        (binding as PickTimeScreenBinding).labelOne.setBackgroundResource(2131231211)
        (binding as PickTimeScreenBinding).labelSix.setBackgroundResource(2131231211)
        // Highlight the option matching the current timeout in seconds
        val anchor = when {
            // Ranges in seconds are: below 20, 20 to 39, 40 to 69, 70 to 149, 150 to 349, 350 to
            // 649, and 650 or more. For example, 120 s picks labelFour and 1800 s picks labelSix.
            // The label names do not follow this order.
            timeout < 20 -> (binding as PickTimeScreenBinding).labelTwo
            timeout < 40 -> (binding as PickTimeScreenBinding).labelFive
            timeout < 70 -> (binding as PickTimeScreenBinding).labelThree
            timeout < 150 -> (binding as PickTimeScreenBinding).labelFour
            timeout < 350 -> (binding as PickTimeScreenBinding).labelSeven
            timeout < 650 -> (binding as PickTimeScreenBinding).labelOne
            else -> (binding as PickTimeScreenBinding).labelSix
        }
        anchor.setBackgroundResource(2131231212)
    }
    
    /**
     * timeout is in milliseconds and is cut to Int before it is written. Writing Settings.System
     * needs the WRITE_SETTINGS grant; without it the call throws SecurityException before collapse
     * is reached.
     */
    fun setScreenTimeout(timeout: Long) {
        val result = timeScreenResult
        if (result != null) {
            // Throws ClassCastException if the registered result is not a PageItemListener.
            val pageManager: PageManager = (result as PageItemListener).pageManager
            Settings.System.putInt(pageManager.context.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, timeout.toInt())
            val size = pageManager.pages.size
            for (i in 0 until size) {
                // Pages without a PageControl are skipped.
                val control: PageControl? = pageManager.getPageControl(i)
                if (control != null) {
                    // Update every timeout tile on this page
                    for (tile in control.itemViews) {
                        if (tile is TimeoutWidget) {
                            tile.refreshWithBundle(null, null, null, null, null)
                        }
                    }
                }
            }
        }
        // Runs even when no result is set, in which case the sheet closes without changing
        // anything.
        collapse()
    }
    
    fun setTimeResult(timeScreenResult: TimeScreenResult) {
        this.timeScreenResult = timeScreenResult
    }
    
    companion object {
        const val DEFAULT_TIMEOUT = 0
    }
}
