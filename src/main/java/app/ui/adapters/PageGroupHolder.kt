/*
 * Holds a page group's header icon, title and a nested grid list.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrito.controlcenter.phonecontrol.R

class PageGroupHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val recyclerView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view)!!
    val icon: ImageView = itemView.findViewById<ImageView>(R.id.im_type)!!
    val title: TextView = itemView.findViewById<TextView>(R.id.title)!!

    init {
        recyclerView.context
        // The four-column GridLayoutManager is created once per holder; MixedAdapter casts to it
        // and only swaps its span lookup.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
    }
}
