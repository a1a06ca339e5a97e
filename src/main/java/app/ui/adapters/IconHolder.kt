/*
 * Row holder that looks up a ViewShowIcon and an ImageView once by id; `!!` throws at creation if
 * the inflated layout lacks either view.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.custom.ViewShowIcon

class IconHolder(view: View) : RecyclerView.ViewHolder(view) {
    val showIcon: ViewShowIcon = view.findViewById<ViewShowIcon>(R.id.view_show_icon)!!

    val icon: ImageView = view.findViewById<ImageView>(R.id.im_icon)!!
}
