/*
 * Shows one permission row whose check icon, enabled state, opacity, background and text colour
 * all follow the PermissionState given to setStatus, while setTextName sets the label.
 */
package com.ixrito.controlcenter.phonecontrol.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixrito.controlcenter.phonecontrol.R
import app.click.PermissionState
import util.ViewFinder

class ViewPermission(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private val nameText: MyText
    private val checkIcon: ImageView

    init {
        View.inflate(context, R.layout.item_permission, this)
        // View.inflate attached the layout to this view, so these lookups find its children, and a
        // missing one throws at !!.
        nameText = findViewById<MyText>(R.id.permissionName)!!
        checkIcon = findViewById<ImageView>(R.id.checkIcon)!!
    }

    fun setStatus(state: PermissionState) {
        ViewFinder.setIsHide(checkIcon, state == PermissionState.PER_DONE)

        val isActive = state == PermissionState.PER_ACTIVE
        // Only the active state leaves the row enabled at full opacity; for example, any other
        // state gives alpha 0.4.
        isEnabled = isActive
        alpha = if (isActive) 1f else 0.4f

        // Branches follow the declaration order of the permission states
        val colorText = when (state.ordinal) {
            1 -> {
                setBackgroundResource(R.drawable.bg_active_permission)
                Color.WHITE
            }

            0 -> {
                setBackgroundColor(Color.TRANSPARENT)
                context.getColor(R.color.yellow)
            }

            else -> {
                // Ordinals other than 0 and 1 share the default background but keep the yellow
                // text of ordinal 0.
                setBackgroundResource(R.drawable.bg_default_permission)
                context.getColor(R.color.yellow)
            }
        }

        nameText.setTextColor(colorText)
    }

    fun setTextName(resId: Int) {
        nameText.setText(resId)
    }
}
