/*
 * Inflates item_wallpaper_title as a child of this ConstraintLayout. At construction it checks
 * that the layout holds the iconAction and text_wallpaper_title views, and fails if either is
 * missing.
 */
package com.ixrito.controlcenter.phonecontrol.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixrito.controlcenter.phonecontrol.R
import util.ViewFinder

class ItemWallpaperTitle(context: Context, attrs: AttributeSet?) : ConstraintLayout(
    context, attrs
) {

    init {
        val from = LayoutInflater.from(context)
        // attachToRoot is false, so inflate returns the layout's own root. addView then places
        // that root inside this view, and the ID checks search under it.
        val inflater = from.inflate(R.layout.item_wallpaper_title, this, false)
        addView(inflater)
        // A missing view throws NullPointerException with the resource name. For example, a layout
        // without iconAction fails here before the text check runs.
        if ((ViewFinder.findChild(inflater, R.id.iconAction) as ImageView?) == null) {
            throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(R.id.iconAction)))
        }
        if ((ViewFinder.findChild(inflater, R.id.text_wallpaper_title) as MyText?) == null) {
            throw NullPointerException("Missing required view with ID: ".plus(inflater.resources.getResourceName(R.id.text_wallpaper_title)))
        }
    }
}
