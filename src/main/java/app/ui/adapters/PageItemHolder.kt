package app.ui.adapters

import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.j0_2

/**
 * Holds the views of one page row. Each is looked up by id once per holder, not on every bind.
 */
class PageItemHolder(view: View) : j0_2(view) {
    val icon: ImageView = view.findViewById(2131362084)
    val title: TextView = view.findViewById(2131362507)
    val divider: View = view.findViewById(2131362548)
    val scroller: HorizontalScrollView = view.findViewById(2131362578)
    val container: LinearLayout = view.findViewById(2131362132)
}
