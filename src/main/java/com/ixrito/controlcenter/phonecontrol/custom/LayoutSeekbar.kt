/*
 * Wraps a MySeekbar with a value label and two buttons, all inflated from layout_seekbar. Each
 * button gets a SeekbarButtonListener that holds this layout and an index, 0 or 1. setCallback
 * hands the result callback straight to the seekbar, which needs it before its first reported
 * change.
 */
package com.ixrito.controlcenter.phonecontrol.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.click.SeekbarButtonListener
import callbacks.ResultCallback
import com.ixrito.controlcenter.phonecontrol.R

class LayoutSeekbar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val seekbar: MySeekbar
    val valueText: TextView

    fun setCallback(callback: ResultCallback) {
        seekbar.callback = callback
    }

    init {
        inflate(context, R.layout.layout_seekbar, this)
        // The !! lookups throw NullPointerException at construction if an ID is missing from the
        // layout.
        seekbar = findViewById<MySeekbar>(R.id.seekbar)!!
        valueText = findViewById<TextView>(R.id.text_title)!!
        findViewById<View>(R.id.btnLeft)!!.setOnClickListener(SeekbarButtonListener(this, 0))
        findViewById<View>(R.id.btnRight)!!.setOnClickListener(SeekbarButtonListener(this, 1))
    }
}
