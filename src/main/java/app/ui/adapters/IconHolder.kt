package app.ui.adapters

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.j0_2
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.custom.ViewShowIcon

/**
 * Both views must exist in the inflated layout, or building the holder fails on the non-null
 * fields.
 */
class IconHolder(view: View) : j0_2(view) {
    val showIcon: ViewShowIcon = view.findViewById(R.id.view_show_icon)

    val icon: ImageView = view.findViewById(R.id.im_icon)
}
