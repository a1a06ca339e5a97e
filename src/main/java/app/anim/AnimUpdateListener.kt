package app.anim

import android.animation.ValueAnimator
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageManager

/** Per-frame update of the panel's repeating animator: redraws the tiles of the page on screen. */
class AnimUpdateListener(val kind: Int, val target: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val manager = target as PageManager
        manager.getPageControl(manager.binding.pager.currentItem)?.itemViews?.forEach { it.invalidate() }
    }
}
