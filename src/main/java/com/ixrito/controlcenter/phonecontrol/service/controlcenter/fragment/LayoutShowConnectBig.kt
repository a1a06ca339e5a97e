/*
 * Expanded connectivity panel in which expand and collapse fade the connect view's alpha to 1 or 0
 * over 300 ms after the base class runs. setResult passes the page callback straight to that view.
 */
package com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment

import android.content.Context
import android.util.AttributeSet
import app.binding.ConnectBigBinding
import app.pages.PageResult
import ui.panel.BaseBindingLayout

class LayoutShowConnectBig(context: Context, attributeSet: AttributeSet) : BaseBindingLayout(context, attributeSet) {

    public override fun expand() {
        super.expand()
        (binding as ConnectBigBinding).connectView.animate().setDuration(300).alpha(1f).start()
    }

    public override fun collapse() {
        super.collapse()
        (binding as ConnectBigBinding).connectView.animate().setDuration(300).alpha(0f).start()
    }

    /**
     * Nothing is stored here; the connect view holds the callback.
     */
    fun setResult(pageResult: PageResult) {
        (binding as ConnectBigBinding).connectView.pageResult = pageResult
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
