package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.j0_2
import com.ixrito.controlcenter.phonecontrol.R

/**
 * The nested grid's layout manager is set only once, here. Binding replaces just its span lookup
 * and adapter.
 */
class PageGroupHolder(itemView: View) : j0_2(itemView) {
    val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)
    val icon: ImageView = itemView.findViewById(R.id.im_type)
    val title: TextView = itemView.findViewById(R.id.title)

    init {
        recyclerView.context
        recyclerView.layoutManager = GridLayoutManager(4, 1)
    }
}
