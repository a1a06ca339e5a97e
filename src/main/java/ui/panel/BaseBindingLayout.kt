/*
 * Base layout that shows a binding's root while expanded and hides a chosen set of other views,
 * swapping their visibility back on collapse. binding must be assigned before expand or collapse
 * runs.
 */
package ui.panel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import base.ContentBinding

abstract class BaseBindingLayout(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    var hiddenViews: ArrayList<View>? = null
    lateinit var binding: ContentBinding
    var shown: Boolean = false

    open fun collapse() {
        shown = false
        binding.root.visibility = View.GONE
        hiddenViews?.forEach { it.visibility = View.VISIBLE }
    }

    open fun expand() {
        shown = true
        binding.root.visibility = View.VISIBLE
        hiddenViews?.forEach { it.visibility = View.GONE }
    }

    fun setViewGone(vararg views: View) {
        // Each call replaces the previous list rather than adding to it.
        hiddenViews = ArrayList()
        views.forEach { hiddenViews?.add(it) }
    }
}
