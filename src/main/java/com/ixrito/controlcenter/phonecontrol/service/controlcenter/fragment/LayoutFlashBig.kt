/*
 * Expanded flashlight panel that fades its layout in and out and swaps the torch artwork between
 * on and off, redrawing the large view on every update.
 */
package com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment

import android.content.Context
import android.util.AttributeSet
import app.binding.FlashBigBinding
import com.ixrito.controlcenter.phonecontrol.R
import ui.panel.BaseBindingLayout

class LayoutFlashBig(context: Context, attributeSet: AttributeSet) : BaseBindingLayout(context, attributeSet) {

    public override fun expand() {
        super.expand()
        // Passing null only redraws the big view and leaves the current icon as it is.
        updateFlashIcon(null)
        (binding as FlashBigBinding).layout.animate().setDuration(300).alpha(1f).start()
    }

    public override fun collapse() {
        super.collapse()
        (binding as FlashBigBinding).layout.animate().setDuration(300).alpha(0f).start()
    }

    fun updateFlashIcon(value: Boolean?) {
        (binding as FlashBigBinding).bigView.invalidate()
        // true picks the on drawable and false the off drawable, while null skips the swap.
        if (value != null) {
            (binding as FlashBigBinding).iconView.setImageResource(
                (if (value) R.drawable.torch_big_on else R.drawable.torch_big_off)
            )
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
