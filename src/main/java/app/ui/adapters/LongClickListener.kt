package app.ui.adapters

import android.view.View
import android.view.ViewParent
import app.pages.ControlTile
import app.view.progress.BrightnessBarView
import app.widget.ItemLocal
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageManager
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.progressbar.ViewVolume

/**
 * Long press in the panel (kind 0 a page holder, 1 a tile, 2 a page, 3 a music tile): outside edit
 * mode the brightness slider, a volume slider and the torch tile open their big page, anything else
 * enters edit mode; in edit mode a tile starts being dragged (TileDragListener moves it).
 */
class LongClickListener(val kind: Int, val target: Any?) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        var parent: ViewParent? = v.parent
        while (parent != null && parent !is PageManager) parent = parent.parent
        val manager = parent as? PageManager ?: return false
        if (!manager.status) {
            val bigPage = when (target) {
                is BrightnessBarView -> manager.binding.brightBig.root
                is ViewVolume -> manager.binding.tab.root
                is ItemLocal -> manager.binding.flashBig.root
                else -> null
            }
            if (bigPage != null) bigPage.expand() else manager.setStatus(true)
            return true
        }
        if (kind == 1 || kind == 3) {
            val tile = target as ControlTile
            manager.dragItem = tile
            tile.startDragAndDrop(null, View.DragShadowBuilder(tile), tile, 0)
        }
        return true
    }
}
