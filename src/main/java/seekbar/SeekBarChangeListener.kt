package seekbar

import android.view.View

/** Listener of the app's drawn seekbars (ViewSeekbar, ViewSeekbarAlpha). */
interface SeekBarChangeListener {
    fun onProgressChanged(view: View, progress: Int)
    fun onStopTrackingTouch()
}
