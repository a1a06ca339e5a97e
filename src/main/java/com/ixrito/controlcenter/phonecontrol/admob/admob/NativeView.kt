/*
 * Builds a native-ad container that, at construction, inflates one of two layouts chosen by a
 * boolean styleable attribute and adds it at full width with content height.
 */
package com.ixrito.controlcenter.phonecontrol.admob.admob

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixrito.controlcenter.phonecontrol.R


class NativeView(
    context: Context, attrs: AttributeSet?,
) : FrameLayout(context, attrs) {
    val largeLayout: Boolean

    init {
        val array = attrs?.let {
            context.theme.obtainStyledAttributes(
                it, R.styleable.NativeView, 0, 0
            )
        }
        largeLayout = try {
            // Index 0 is the first NativeView attribute; missing attrs or a missing value both
            // default to true, which selects the large layout.
            array?.getBoolean(0, true) ?: true
        } finally {
            // The TypedArray is recycled even if reading throws.
            array?.recycle()
        }
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val view = if (largeLayout) {
            inflater.inflate(R.layout.layout_admob_native, null)

        } else {
            inflater.inflate(R.layout.layout_admob_native_medium, null)
        }
        this@NativeView.addView(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
