/*
 * Runs once a wallpaper load has finished. It closes the loading dialog if it is showing, and
 * refreshes the pager item at position. After 100 ms it runs DeferredAction in mode 2 for that
 * same position.
 */
package app.callbacks

import com.ixrito.controlcenter.phonecontrol.ui.BackgroundActivity
import app.tasks.DeferredAction

class ShowPagerAfterLoad(val activity: BackgroundActivity, val position: Int) : Function0<Any> {
    override fun invoke(): Any {
        activity.loadingDialog.apply { if (isShowing) dismiss() }
        activity.binding.pager.adapter?.let {
            it.notifyItemChanged(position)
        }
        activity.handler.postDelayed(DeferredAction(position, 2, activity), 100L)

        return Unit
    }
}
