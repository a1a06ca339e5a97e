/*
 * Builds a video settings row: it checks the inflated layout's required children, keeps the root,
 * content text, line and switch in a binding, and fills the icon, title and visibility from XML
 * attributes. The label text is also kept in title, and the public methods then update the switch
 * and content text through the binding.
 */
package com.ixrito.controlcenter.phonecontrol.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import binding.ItemVideoSettingBinding
import com.ixrito.controlcenter.phonecontrol.R
import listener.SwitchListener
import styles.Styleables
import util.ViewFinder

class ViewVideoSetting(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    val binding: ItemVideoSettingBinding
    val title: String

    init {
        // Using this as the parent with attachToRoot false gives the root layout params from this
        // view before addView attaches it.
        val view = LayoutInflater.from(context).inflate(R.layout.item_video_setting, this, false)
        addView(view)
        // A missing child throws with its resource name, and a child of another type fails at the
        // cast.
        val icon = ViewFinder.findChild(view, R.id.imIcon) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imIcon))
        ViewFinder.findChild(view, R.id.llContent) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.llContent))
        val content = ViewFinder.findChild(view, R.id.tvContent) as MyText?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvContent))
        val titleText = ViewFinder.findChild(view, R.id.tvTitle) as MyText?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvTitle))
        val line = ViewFinder.findChild(view, R.id.vLine)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.vLine))
        val switchView = ViewFinder.findChild(view, R.id.swView) as SwitchView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.swView))
        val layout = view as ConstraintLayout
        // The binding keeps the root, the content text, the divider (vDivider) and the switch.
        binding = ItemVideoSettingBinding(layout, content, line, switchView)
        // This stays empty when attrs is null or attribute 2 is absent, so title is never null;
        // for example, a row declared without a label gets the title "".
        var name: String = ""
        if (attrs != null) {
        val styledAttrs = context.obtainStyledAttributes(attrs, Styleables.itemSetting)
        val d = styledAttrs.getDrawable(1)
        val text = styledAttrs.getString(2)
        name = text ?: ""
        val isDr = styledAttrs.getBoolean(3, false)
        val isHide = styledAttrs.getBoolean(0, false)
        styledAttrs.recycle()


            // The line receives the negation of attribute 0, which defaults to false, so a row
            // without that attribute passes true.
            ViewFinder.setIsHide(line, !isHide)

            icon.setImageDrawable(d)
            titleText.text = text

            // Only the switch follows attribute 3, with default false.
            ViewFinder.setIsHide(switchView, isDr)
        }

        title = name
    }

    fun setOnSwitchListener(listener: SwitchListener) {
        binding.switchView.setOnSwitchListener(listener)
    }

    fun setStatusSw(isOn: Boolean) {
        binding.switchView.setEnable(isOn)
    }

    fun setTextContent(content: String) {
        binding.content.text = content
    }
}
