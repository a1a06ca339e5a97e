package app.ui.adapters

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.j0_2
import com.ixrito.controlcenter.phonecontrol.custom.MyText

/**
 * Row for one app: the click is set on the icon only.
 */
class IconTextHolder(view: View) : j0_2(view) {
    val icon: ImageView = view.findViewById(2131362056)
    val label: MyText = view.findViewById(2131362477)
}
