/*
 * Shows a permission header row whose iStatus icon switches between a checked and an unchecked
 * image through setStatus.
 */
package com.ixrito.controlcenter.phonecontrol.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixrito.controlcenter.phonecontrol.R

class LayoutRequestPermission(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    init {
        // attachToRoot is true, so the layout's views become children of this view and
        // findViewById in setStatus can reach iStatus.
        LayoutInflater.from(context).inflate(R.layout.layout_title_request_permission, this, true)
    }

    /**
     * Each call looks iStatus up again, and !! throws NullPointerException if the layout lacks it.
     */
    fun setStatus(status : Boolean) {
        if (status) {
            findViewById<ImageView>(R.id.iStatus)!!.setImageResource(R.drawable.ic_checked_blue)
        } else {
            findViewById<ImageView>(R.id.iStatus)!!.setImageResource(R.drawable.ic_uncheck_circle)
        }
    }
}
