/*
 * Shows the dialog_loading drawable and keeps it spinning while the view is attached to a window.
 * The rotation starts on each attach and is cleared on detach, so every attach starts a fresh turn
 * from 0 degrees.
 */
package com.ixrito.controlcenter.phonecontrol.custom

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.ixrito.controlcenter.phonecontrol.R
import androidx.appcompat.widget.AppCompatImageView

class ImageLoad(context: Context, attrs: AttributeSet?) : AppCompatImageView(
    context, attrs, 0
) {

    init {
        setImageResource(R.drawable.dialog_loading)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pivots at half the view's own width and height, so the image turns about its centre. The
        // linear interpolator and infinite repeat give a steady 2000 ms per full turn.
        val rotate = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotate.interpolator = LinearInterpolator()
        rotate.duration = 2000
        rotate.repeatCount = Animation.INFINITE
        startAnimation(rotate)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAnimation()
    }
}
