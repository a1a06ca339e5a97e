/*
 * Sliding sheet for choosing an icon that is itself a ToggleHandler. Selections arriving through
 * onItemSelected are forwarded to the handler registered by setIconPickResult. expand slides the
 * layout up to 0 and then runs a TaskRunner with code 15. collapse slides it back down to a
 * dimension-based offset with no end action.
 */
package com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment

import app.ui.adapters.ItemListAdapter
import android.content.Context
import android.util.AttributeSet
import app.binding.PickIconBinding
import app.callbacks.ToggleHandler
import com.ixrito.controlcenter.phonecontrol.R
import ui.panel.BaseBindingLayout
import app.ui2.TaskRunner

class ViewPickIcon(context: Context, attributeSet: AttributeSet) : BaseBindingLayout(context, attributeSet), ToggleHandler {

    /**
     * Null until setIconPickResult is called. Until then selections are dropped, but an unlocked
     * one still collapses the sheet.
     */
    private var iconPickResult: ToggleHandler? = null
    var iconAdapter: ItemListAdapter? = null
    val hiddenTranslationY: Float

    init {
        // Taken straight from a dimension resource, unlike the app picker, which derives its
        // hidden offset from the screen height.
        hiddenTranslationY = getContext().getResources()
            .getDimension(R.dimen.original_attr_height_8)
    }

    public override fun expand() {
        super.expand()
        (binding as PickIconBinding).layout.animate().translationY(0f)
            .setDuration(300)
            .withEndAction(TaskRunner(15, this)).start()
    }

    public override fun collapse() {
        super.collapse()
        (binding as PickIconBinding).layout.animate().translationY(hiddenTranslationY)
            .setDuration(300).start()
    }

    /** A glyph was chosen: the page applies it unless it is locked, and the sheet closes on an unlocked one. */
    override fun onItemSelected(key: String?, locked: Boolean) {
        iconPickResult?.onItemSelected(key, locked)
        // Runs after forwarding, so the handler sees the selection before the sheet starts
        // closing.
        if (!locked) collapse()
    }

    fun setIconPickResult(iconPickResult: ToggleHandler) {
        this.iconPickResult = iconPickResult
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
