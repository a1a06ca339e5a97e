/*
 * Acts as a ViewPager2 page-change callback whose behaviour is set by the constructor's mode. Mode
 * 0 holds a list of callbacks and forwards every scroll-state, scroll and selection event to each
 * of them in list order. Mode 1 moves a ViewPickWidget's page indicator to the selected page. Any
 * other non-zero mode asks a BackgroundActivity to load the selected category's wallpapers when it
 * has none yet. Outside mode 0, scroll events are ignored.
 */
package app.ui

import app.binding.PickWidgetBinding
import app.callbacks.ShowPagerAfterLoad
import app.font.CategoryLoader
import util.LinkOpener
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback as PageChangeCallback

import android.view.KeyEvent

import com.ixrito.controlcenter.phonecontrol.item.wallpaper.ItemCategory
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickWidget
import com.ixrito.controlcenter.phonecontrol.ui.BackgroundActivity

import java.util.ArrayList
import java.util.ConcurrentModificationException

class PageChangeDispatcher : PageChangeCallback {
    val target:Any?
    val mode:Int

    /**
     * Mode 0 starts with an empty callback list; the capacity of 3 only sizes the backing array.
     */
    constructor() : super() {
        mode=0
        this.target = ArrayList<PageChangeCallback>(3)
    }

    /**
     * For i of 1 the callback must be a ViewPickWidget, and for other non-zero values a
     * BackgroundActivity, or the casts in onPageSelected throw ClassCastException.
     */
    constructor(callback: KeyEvent.Callback?, i: Int) : super() {
        mode=i
        this.target = callback
    }

    override fun onPageScrollStateChanged(state: Int) {
        if (mode==0){
            try {
                for (listener in this.target as ArrayList<PageChangeCallback>) {
                    listener.onPageScrollStateChanged(state)
                }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException(
                    "Adding and removing callbacks during dispatch to callbacks is not supported",
                    e
                )
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (mode==0){
            try {
                for (listener in this.target as ArrayList<PageChangeCallback>) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException(
                    "Adding and removing callbacks during dispatch to callbacks is not supported",
                    e
                )
            }
        }
    }

    override fun onPageSelected(position: Int) {
        if (mode==1){
            val viewDotPageFolder = ((this.target as ViewPickWidget).binding as PickWidgetBinding).folder
            viewDotPageFolder.currentPage=position
            // Redraws the indicator so it shows the new page.
            viewDotPageFolder.invalidate()
        } else if (mode!=0){
            val activity = this.target as BackgroundActivity
            // Only a category with an empty wallpaper list starts a load; position indexes
            // pendingItems directly.
            if ((activity.pendingItems[position]).arrWallpaper.isEmpty()) {
                // Checking isShowing avoids showing the dialog twice when several empty pages are
                // selected in turn.
                if (!activity.loadingDialog.isShowing) activity.loadingDialog.show()
                val helper = activity.dataLoader
                val itemCategory: ItemCategory = activity.pendingItems[position]
                val callback = ShowPagerAfterLoad(activity, position)
                // Loading runs through LinkOpener, and the callback receives the selected
                // position.
                LinkOpener.execute(CategoryLoader(helper, itemCategory, callback))
            }
        } else{
            try {
                for (listener in this.target as ArrayList<PageChangeCallback>) {
                    listener.onPageSelected(position)
                }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException(
                    "Adding and removing callbacks during dispatch to callbacks is not supported",
                    e
                )
            }
        }
    }
}
