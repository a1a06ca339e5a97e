/*
 * Routes callback results into the PageManager's views. An item mode either opens a picker sheet,
 * sets a size, opens the widget picker or is handed to addOrShowMode. A non-null icon string with
 * visible false is stored on the page where the drag started, and then the dots are redrawn and
 * the layout is saved.
 */
package app.pages

import app.callbacks.ItemModeListener
import app.callbacks.ItemPickerResult
import app.callbacks.TimeScreenResult
import app.callbacks.ToggleHandler
import android.widget.Toast
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageManager

class PageItemListener(
    val manager: PageManager
) : ItemModeListener, ToggleHandler, ItemPickerResult, TimeScreenResult {
    val pageManager: PageManager get() = manager

    override fun onItemModeChanged(itemMode: ItemMode) {
        if (itemMode.type == 11) {
            if (itemMode.style == 0) {
                this.manager.binding.pickSetting.root.itemMode = itemMode
                this.manager.binding.pickSetting.root.expand()
            } else {
                this.manager.binding.pickApps.root.itemMode = itemMode
                this.manager.binding.pickApps.root.expand()
            }
        } else if (itemMode.type == 9 && itemMode.style == 50 || itemMode.type == 12) {
            this.manager.binding.pickSize.root.setSize(itemMode.type)
        } else if (itemMode.type == 13) {
            this.manager.binding.pickWidget.root.expand()
        } else {
            PageManager.addOrShowMode(this.manager, itemMode)
        }
    }

    override fun onItemSelected(str: String?, visible: Boolean) {
        if (str != null) {
            if (!visible) {
                // Guards an out-of-range drag index: with 5 pages, index 5 skips the icon write
                // but still redraws and saves.
                if (this.manager.dragStartIndex < this.manager.pages.size) {
                    this.manager.pages[this.manager.dragStartIndex].icon = str
                }
                this.manager.binding.dotPager.invalidate()
                this.manager.saveLayout()
                return
            }
            // Duration 0 is Toast.LENGTH_SHORT. A null string does nothing at all.
            Toast.makeText(this.manager.context, R.string.connecting, 0).show()
        }
    }
}
