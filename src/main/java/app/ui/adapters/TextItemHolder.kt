package app.ui.adapters

import android.view.View
import androidx.recyclerview.widget.j0_2
import com.ixrito.controlcenter.phonecontrol.custom.MyText

/**
 * rootView is kept public so binding can set the whole-row click.
 */
class TextItemHolder(val rootView: View) : j0_2(rootView) {
    val label: MyText = rootView.findViewById(2131362477)
}
