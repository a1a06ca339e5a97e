/*
 * Wraps a row holding a PageControl and, on creation, sizes that control to four grid cells wide
 * and eight grid cells high, using the device's grid item size.
 */
package app.ui.adapters

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.AndroidUtils
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageControl

class PageControlHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    val pageControl: PageControl = rootView.findViewById<PageControl>(2131362245)!!

    init {
        val gridSize = AndroidUtils.getGridItemSize(rootView.context)
        // The cast assumes the PageControl sits in a RelativeLayout; a grid size of 100 gives a
        // width of 400 and a height of 800.
        val params = pageControl.getLayoutParams() as RelativeLayout.LayoutParams
        params.width = gridSize * 4
        params.height = gridSize * 8
        pageControl.setLayoutParams(params)
    }
}
