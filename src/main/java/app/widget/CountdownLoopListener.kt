package app.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Counts the record tile down 3, 2, 1 on each loop of its animator, then starts the recording. */
class CountdownLoopListener(val view: CountdownView) : AnimatorListenerAdapter() {
    override fun onAnimationRepeat(animation: Animator) {
        val status = view.status2
        if (status > 1) {
            view.status2 = status - 1
            view.invalidate()
        } else if (status == 1) {
            CountdownView.reset(view)
        }
    }
}
