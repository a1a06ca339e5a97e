/*
 * Builds a settings row from an inflated layout, checks that each required child exists, bundles
 * the children in a binding, then applies the icon, label and visibility flags from XML
 * attributes. The two public methods reach the switch through that binding.
 */
package com.ixrito.controlcenter.phonecontrol.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.ItemSettingBinding
import com.ixrito.controlcenter.phonecontrol.R
import listener.SwitchListener
import styles.Styleables
import util.ViewFinder

class ViewItemSetting(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    private val binding: ItemSettingBinding

    init {
        // Passing this as the parent with attachToRoot false gives the inflated root layout params
        // from this view, and addView then makes it the only child.
        val view = LayoutInflater.from(context).inflate(R.layout.item_setting, this, false)
        addView(view)
        // Each lookup throws with the resource name when a child is missing, and a child of
        // another type fails at the cast instead.
        val icon = ViewFinder.findChild(view, R.id.imIcon) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imIcon))
        val arrow = ViewFinder.findChild(view, R.id.imArrow) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imArrow))
        val name = ViewFinder.findChild(view, R.id.tvName) as MyText?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvName))
        val line = ViewFinder.findChild(view, R.id.vLine)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.vLine))
        val switchView = ViewFinder.findChild(view, R.id.swView) as SwitchView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.swView))
        // The layout root must itself be a ConstraintLayout, or this cast throws.
        binding = ItemSettingBinding(view as ConstraintLayout, icon, arrow, name, line, switchView)
        if (attributeSet != null) {
            // Index 0 drives the line flag, 1 the icon, 2 the label and 3 the arrow or switch
            // choice, and every value is read before recycle.
            val styledAttrs = context.obtainStyledAttributes(attributeSet, Styleables.itemSetting)
            val d = styledAttrs.getDrawable(1)
            val text = styledAttrs.getString(2)
            val isDrSw = styledAttrs.getBoolean(3, false)
            ViewFinder.hideIf(line, styledAttrs.getBoolean(0, false))
            styledAttrs.recycle()

            icon.setImageDrawable(d)
            name.text = text

            // Arrow and switch get opposite flags, so attribute 3 (default false) switches the row
            // between them.
            ViewFinder.setIsHide(arrow, !isDrSw)
            ViewFinder.setIsHide(switchView, isDrSw)
        }
    }

    fun setOnSwitchListener(listener: SwitchListener) {
        (binding.switchView as SwitchView).setOnSwitchListener(listener)
    }

    fun setStatusSw(isOn: Boolean) {
        (binding.switchView as SwitchView).setEnable(isOn)
    }
}
