/*
 * Inflates a layout into this LinearLayout and wraps its required MyText child in an ItemBinding.
 * setTabSelected and setTextTab then act on that text through binding.content, swapping its
 * background and color or setting its label.
 */
package app.click

import android.view.View
import android.widget.LinearLayout
import binding.ItemBinding
import com.ixrito.controlcenter.phonecontrol.custom.MyText
import com.ixrito.controlcenter.phonecontrol.ui.BackgroundActivity
import util.ViewFinder

class TabItemView(context: BackgroundActivity) : LinearLayout(context) {
    val binding: ItemBinding

    init {
        val view = View.inflate(context, 2131558451, this)
        val text = ViewFinder.findChild(view, 2131362500) as MyText?
        if (text == null) {
            val resourceName = view.resources.getResourceName(2131362500)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = ItemBinding(view as LinearLayout, 2, text)
    }

    fun setTabSelected(isSelected: Boolean) {
        // The selected state uses a fixed text color, while the unselected state looks up its
        // color through the context.
        if (isSelected) {
            (binding.content as MyText).setBackgroundResource(2131230869)
            (binding.content as MyText).setTextColor(-1)
        } else {
            (binding.content as MyText).setBackgroundResource(2131230870)
            (binding.content as MyText).setTextColor(context.getColor(2131099704))
        }
    }

    fun setTextTab(text: String) {
        (binding.content as MyText).setText(text)
    }
}
