/*
 * Holds the single image that MixedAdapter fills with a widget preview and click router.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixrito.controlcenter.phonecontrol.R

class WidgetHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val icon: ImageView = itemView.findViewById<ImageView>(R.id.im_item)!!
}
