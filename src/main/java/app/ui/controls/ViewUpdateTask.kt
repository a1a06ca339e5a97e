/*
 * Runnable run on the main thread. It either hides ThemeFragment's progress bar and refreshes its
 * adapter, only while the fragment is visible, or calls applyTheme.
 */
package app.ui.controls

import util.ViewFinder

class ViewUpdateTask(
    val fragment: ThemeFragment,
    val mode: Int,
) : Runnable {

override fun run() {
    when (mode) {
        0 -> {
            if (fragment.isVisible) {
                val progressBar = fragment.requireBinding().progress
                ViewFinder.hide(progressBar)
                fragment.adapter?.notifyDataSetChanged()
            }
        }
        else -> fragment.applyTheme()
    }
}
}
