/*
 * Finds the cell's image view once per holder; the !! fails construction if the layout lacks it.
 */
package app.home.holders

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixrito.controlcenter.phonecontrol.R

/** Wallpaper thumbnail cell (item_watermark_wallpaper). */
class IconViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val iconView: ImageView = view.findViewById<ImageView>(R.id.iconView)!!
}
