/*
 * Routes clicks on the video settings screen by the row number given at construction. Row 0 flips
 * the enabled flag of the activity's itemVideoConfig, stores it through the AppSettings store and
 * refreshes the views, and every other row opens the activity's option picker for the clicked
 * view.
 */
package app.callbacks

import android.view.View
import com.ixrito.controlcenter.phonecontrol.ui.VideoSettingActivity
import app.settings.AppSettings

class VideoSettingClickListener(
    val activity: VideoSettingActivity,
    val data: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (this.data) {
            0 -> {
                val videoConfig = activity.itemVideoConfig
                videoConfig.setEnabled(!videoConfig.isEnabled())
                val appSettings = AppSettings.getStore(activity)
                // Saving comes before updateViews, so the redrawn screen matches what was stored.
                appSettings.u(activity.itemVideoConfig)
                activity.updateViews()
            }

            1 -> {
                // Rows 1 to 5 and any other number all do the same thing, and each needs a
                // non-null clicked view.
                activity.showOptionPicker(v!!)
            }

            2 -> {
                activity.showOptionPicker(v!!)
            }

            3 -> {
                activity.showOptionPicker(v!!)
            }

            4 -> {
                activity.showOptionPicker(v!!)
            }

            5 -> {
                activity.showOptionPicker(v!!)
            }

            else -> {
                activity.showOptionPicker(v!!)
            }
        }
    }
}
