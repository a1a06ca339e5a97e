/*
 * Builds a home-screen row from layout_item_home, with an icon, title, description, dash text and
 * a SwitchView, and fills it from XML attributes. The constructor inflates the layout, requires
 * all five child views, wraps them in a LayoutItemHomeBinding and applies the styled attributes.
 * Later calls work through that binding. setListen sends both a user tap on the switch and a click
 * on the binding's label view to one ToggleListener. setStatusSw sets the switch and dims the
 * label without reporting.
 */
package com.ixrito.controlcenter.phonecontrol.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.click.ClickDispatcher
import listener.SwitchListener
import com.ixrito.controlcenter.phonecontrol.R
import listeners.ToggleListener
import app.home.listeners.StyleableAttrs
import binding.LayoutItemHomeBinding
import util.ViewFinder

class LayoutItemHome(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding: LayoutItemHomeBinding

    init {
        val inflater = LayoutInflater.from(context).inflate(R.layout.layout_item_home, this, false)
        addView(inflater)
        // Each lookup uses the elvis operator, so the first missing ID throws NullPointerException
        // with its resource name and the later lookups never run.
        val view = ViewFinder.findChild(inflater, R.id.iconAction) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(R.id.iconAction)))
        val view2 = ViewFinder.findChild(inflater, R.id.sw_action) as SwitchView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(R.id.sw_action)))
        val view3 = ViewFinder.findChild(inflater, R.id.text_description) as MyText? ?: throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(R.id.text_description)))
        val view4 = ViewFinder.findChild(inflater, R.id.text_dash) as MyText? ?: throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(R.id.text_dash)))
        val view5 = ViewFinder.findChild(inflater, R.id.text_title) as MyText? ?: throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(R.id.text_title)))
        // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException.
        binding = LayoutItemHomeBinding(inflater as ConstraintLayout, view, view2, view3, view4, view5)
        if (attrs != null) {
            // Index 1 is read as the icon drawable, 2 as the text for text_title and 0 as the text
            // for text_description. A missing string becomes empty text.
            val array = context.obtainStyledAttributes(attrs, StyleableAttrs.layoutItemHome)
            val drawable = array.getDrawable(1)
            val string = array.getString(2)
            val s = array.getString(0)
            view.setImageDrawable(drawable)
            view5.text = string.orEmpty()
            view3.text = s ?: ""
            // The TypedArray is recycled only on this path; when attrs is null none is obtained.
            array.recycle()
        }
    }

    fun setListen(onItemHomeResult: ToggleListener) {
        (binding.switchView as SwitchView).setOnSwitchListener(object : SwitchListener {
            // Only a tap on the switch reports; setStatusSw moves it without a report.
            override fun onSwitchChanged(view: SwitchView, isChecked: Boolean, fromUser: Boolean) {
                if (fromUser) onItemHomeResult.onToggle()
            }
        })
        (binding.labelView as MyText).setOnClickListener(ClickDispatcher(0, onItemHomeResult))
    }

    /**
     * Sets the switch through setEnable, which redraws without calling the switch listener. The
     * label shows at full alpha for true and at 0.4 for false.
     */
    fun setStatusSw(status: Boolean) {
        (binding.switchView as SwitchView).setEnable(status)
        (binding.labelView as MyText).alpha = if (status) 1.0f else 0.4f
    }

    companion object {
        const val initialValue = 0
    }
}
