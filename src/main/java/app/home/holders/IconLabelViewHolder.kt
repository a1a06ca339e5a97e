package app.home.holders

import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.custom.MyText

/**
 * Volume-theme row (layout item_theme): thumbnail, name and the state icon (download, ready, premium).
 */
class IconLabelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val iconView: ImageView = ViewCompat.requireViewById(view, R.id.imThumb)
    val labelView: MyText = ViewCompat.requireViewById(view, R.id.tvThemeName)
    val arrowView: ImageView = ViewCompat.requireViewById(view, R.id.imThemeState)
}
