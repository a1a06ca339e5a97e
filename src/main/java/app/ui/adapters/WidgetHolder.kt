package app.ui.adapters

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.j0_2
import com.ixrito.controlcenter.phonecontrol.R

/**
 * Holds the preview image for rows of MixedAdapter type 1.
 */
class WidgetHolder(itemView: View) : j0_2(itemView) {
    val icon: ImageView = itemView.findViewById(R.id.im_item)
}
