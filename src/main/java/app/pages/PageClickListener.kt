/*
 * Runs one of three click actions picked by the action code fixed at construction: 0 cancels a
 * drag, 1 expands the item picker, and any other value toggles the manager status.
 */
package app.pages

import android.view.View
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageManager

class PageClickListener(
    val manager: PageManager,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (this.action) {
            0 -> {
                this.manager.helper.cancelDrag()
            }

            1 -> {
                this.manager.binding.pickItem.root.expand()
            }

            else -> {
                // Only react while the view is (almost) fully visible
                if (view.alpha > 0.9f) {
                    // A click at alpha 0.5, partway through a fade, is ignored.
                    this.manager.setStatus(!this.manager.status)
                }
            }
        }
    }
}
