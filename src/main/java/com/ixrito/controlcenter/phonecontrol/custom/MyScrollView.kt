/*
 * Lets touch interception on this NestedScrollView be switched off through touchDis; MySeekbar
 * clears the flag while a thumb drag is under way.
 */
package com.ixrito.controlcenter.phonecontrol.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class MyScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {

    var touchDis = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // With touchDis false the scroll view never takes the gesture, so the child keeps
        // receiving moves that would otherwise turn into scrolling.
        return if (!touchDis) {
            false
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }
}
