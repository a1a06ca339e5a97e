/*
 * Row holder that finds an ImageView and a MyText once by id, throwing at creation if the layout
 * lacks either.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.custom.MyText

class TextImageHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.findViewById<ImageView>(R.id.v_image)!!
    val text: MyText = view.findViewById<MyText>(R.id.text)!!
}
