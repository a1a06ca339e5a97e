/*
 * Mirrors the ViewPager2 selection into the panel: each selected page index moves the dot
 * indicator and decides whether the title is shown.
 */
package app.pages

import android.content.Context
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.settings.AppSettings
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageManager

class PageChangeListener(
    val manager: PageManager,
    val context: Context
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(i: Int) {
        this.manager.binding.dotPager.apply {
            currentPage = i
            // Requests a redraw so the dots show the new index.
            invalidate()
        }
        // The title is shown from the fourth page on, unless the settings say otherwise
        if (!AppSettings.isUnlocked(this.context) && i >= 3) {
            // Visibility is only written when it changes: with the app locked, index 3 shows the
            // title and index 2 hides it.
            if (this.manager.binding.title.visibility == View.GONE) {
                this.manager.binding.title.visibility = View.VISIBLE
            }
        } else if (this.manager.binding.title.visibility == View.VISIBLE) {
            this.manager.binding.title.visibility = View.GONE
        }
    }
}
