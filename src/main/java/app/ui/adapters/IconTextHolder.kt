/*
 * Caches a row's icon and label views at construction; the !! makes a layout lacking either view
 * fail immediately.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixrito.controlcenter.phonecontrol.custom.MyText

class IconTextHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.findViewById<ImageView>(2131362056)!!
    val label: MyText = view.findViewById<MyText>(2131362477)!!
}
