/*
 * Handles two callbacks for the background screen, chosen by mode. Mode 0 receives the loaded
 * category list and either fills the pager and tab strip or shows the empty-state group. Any other
 * mode receives a wallpaper that was picked. If its file is already cached, the file is applied at
 * once; otherwise a download starts. The pager adapter is given a mode 1 instance, so item clicks
 * come back into the second branch. Both branches share activity.pendingItems, pendingPath and
 * loadingDialog.
 */
package app.callbacks

import android.view.View
import android.widget.Toast
import app.ui.adapters.MixedAdapter
import app.settings.AppSettings
import app.utils.AppUtils
import app.ui.controls.BackgroundTask
import app.click.TabItemView
import util.LinkOpener
import com.google.android.material.tabs.TabLayoutMediator
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.item.wallpaper.ItemCategory
import com.ixrito.controlcenter.phonecontrol.item.wallpaper.ItemWallpaper
import com.ixrito.controlcenter.phonecontrol.ui.BackgroundActivity
import java.io.File

class BackgroundPageSetup(val activity: BackgroundActivity, val mode: Int) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (mode) {
            0 -> {
                // The caller must pass an ArrayList<ItemCategory>, or the cast throws
                // ClassCastException.
                value as ArrayList<ItemCategory>
                activity.loadingDialog.apply { if (isShowing) dismiss() }
                // addAll appends, so a second mode 0 call adds its categories to the ones already
                // in the list.
                activity.pendingItems.addAll(value)
                // The list is empty only when this value is empty and nothing was added before.
                if (activity.pendingItems.isEmpty()) {
                    activity.binding.group.visibility = View.VISIBLE

                } else {
                    activity.binding.apply {
                        // The mode 1 instance is the adapter's item callback, so a tapped
                        // wallpaper runs the else branch below.
                        pager.adapter = MixedAdapter(activity.pendingItems, BackgroundPageSetup(activity, 1))
                        tabLayout.addOnTabSelectedListener(TabSelectionListener())
                        // The mediator makes one tab for each adapter position. Each tab is
                        // labelled with that category's name, or an empty string when the name is
                        // null.
                        TabLayoutMediator(tabLayout, pager) { tab, position ->
                            tab.customView = TabItemView(activity).apply { setTextTab(activity.pendingItems[position].name ?: "") }
                        }.attach()
                    }
                }

            }
            else -> {
                value as ItemWallpaper
                // The cache name joins the category id and the item id. For example, categoryId 3
                // and id 17 give "<wallpaperFolder>3_17.jpg".
                activity.pendingPath = AppUtils.wallpaperFolder(activity) + "${value.categoryId}_${value.id}.jpg"
                // A cached file is applied without any network work, the same way
                // ImageCropResultCallback applies a cropped file.
                if (File(activity.pendingPath!!).exists()) {
                    AppSettings.getInstance(activity).v(3)
                    AppSettings.getInstance(activity).w(activity.pendingPath!!)
                    activity.binding.apply {
                        wallpaperSwitch.setEnable(false)
                        Toast.makeText(activity, R.string.als_string, Toast.LENGTH_SHORT).show()
                        AppUtils.notifyChange(activity, 6)
                    }
                } else {
                    activity.loadingDialog.apply { show() }
                    // The dialog stays up until some other code dismisses it. BackgroundTask gets
                    // the item, mode 2 and the activity.
                    LinkOpener.execute(BackgroundTask(value, 2, activity))
                }
            }
        }
        // Unit is returned only to satisfy the (Any?) -> Any signature.
        return Unit
    }
}
