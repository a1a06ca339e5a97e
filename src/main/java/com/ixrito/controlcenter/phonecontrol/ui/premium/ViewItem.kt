/*
 * Inflates view_item into this ConstraintLayout and binds its image view and MyText into a
 * ViewItemBinding during construction. If either child is missing, construction fails with a
 * NullPointerException that names the missing view's resource.
 */
package com.ixrito.controlcenter.phonecontrol.ui.premium

import app.binding.ViewItemBinding

import util.ViewFinder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.custom.MyText

class ViewItem(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    val binding: ViewItemBinding

    init {
        val inflate = View.inflate(context, R.layout.view_item, this)
        // Look up every child view; the first one missing is reported by its resource name.
        binding = run {
            // id is updated before each lookup, so the failure message names the view that was not
            // found.
            var id = 2131362052
            val imageView = ViewFinder.findChildViewById(inflate, 2131362052) as ImageView?
            if (imageView != null) {
                id = 2131362438
                val text = ViewFinder.findChildViewById(inflate, 2131362438) as MyText?
                if (text != null) {
                    return@run ViewItemBinding(inflate as ConstraintLayout, imageView, text)
                }
            }
            val resourceName = inflate.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
