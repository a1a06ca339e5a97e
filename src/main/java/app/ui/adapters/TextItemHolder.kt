/*
 * Caches a settings row's label; requireViewById throws IllegalArgumentException at construction
 * if the layout lacks that view.
 */
package app.ui.adapters

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixrito.controlcenter.phonecontrol.custom.MyText

class TextItemHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    val label: MyText = ViewCompat.requireViewById(rootView, 2131362477)
}
