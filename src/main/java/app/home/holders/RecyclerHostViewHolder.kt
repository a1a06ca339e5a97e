package app.home.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A page holding one nested grid (item_host_recycler_view). */
class RecyclerHostViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val recyclerView = view as RecyclerView
}
