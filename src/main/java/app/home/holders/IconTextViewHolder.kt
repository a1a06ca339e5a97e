package app.home.holders

import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.custom.MyText

/**
 * Language row (layout item_language): flag, name and the check mark of the selected language.
 */
class IconTextViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    val iconView: ImageView = ViewCompat.requireViewById(rootView, R.id.imFlag)
    val textView: MyText = ViewCompat.requireViewById(rootView, R.id.tvLanguage)
    val dividerView: ImageView = ViewCompat.requireViewById(rootView, R.id.imChecked)
}
