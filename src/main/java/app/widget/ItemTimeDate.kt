/*
 * Draws a settings icon and the shortcut's name through a LabelRenderer. The label layout is built
 * when the mode is set, and built again on draw if it is still missing. contentWidth must hold its
 * final value before the layout is built, or the label sizes come out as zero.
 */
package app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import app.pages.ControlTile
import app.util.LabelRenderer
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode

/** Settings shortcut tile (type 11, style 0): the settings icon and the shortcut's name. */
class ItemTimeDate(context: Context) : ControlTile(context) {
    var contentWidth = 0
    var labelRenderer: LabelRenderer? = null
    var icon: Drawable? = null
    var labelHeight = 0

    override fun setItemMode(itemMode: ItemMode) {
        super.setItemMode(itemMode)
        val renderer = labelRenderer ?: return
        // Both sizes scale contentWidth from a 632 base: a contentWidth of 632 gives 732 and 512.
        // The returned height is kept to centre the label vertically.
        labelHeight = renderer.buildLayout(contentWidth * 732 / 632, contentWidth * 512 / 632, itemMode.name)
    }

    override fun drawContent(canvas: Canvas) {
        icon?.draw(canvas)
        paint.color = Color.WHITE
        // Covers a renderer attached after the mode was set: the layout is built now from the
        // stored mode.
        if (labelRenderer?.layout == null) getItemMode?.let { setItemMode(it) }
        labelRenderer?.draw(canvas, (size - pa).toInt(), (height - labelHeight) / 2)
    }
}
