/*
 * Caches the five views of a page row (icon, title, divider, horizontal scroller and item
 * container) so ModeAdapter can rebind them without further lookups; the !! fails construction if
 * any of them is missing.
 */
package app.ui.adapters

import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class PageItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.findViewById<ImageView>(2131362084)!!
    val title: TextView = view.findViewById<TextView>(2131362507)!!
    val divider: View = view.findViewById<View>(2131362548)!!
    val scroller: HorizontalScrollView = view.findViewById<HorizontalScrollView>(2131362578)!!
    val container: LinearLayout = view.findViewById<LinearLayout>(2131362132)!!
}
