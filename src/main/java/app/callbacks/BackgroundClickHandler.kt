/*
 * Handles two clicks on the background screen. Mode 0 opens the system document picker limited to
 * images, and any other mode reloads the activity's data.
 */
package app.callbacks

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.ui.BackgroundActivity

class BackgroundClickHandler(val activity: BackgroundActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // This is reset before launching, so that ImageCropResultCallback treats the next
                // result from the shared launcher as a picked image rather than a crop.
                activity.pendingIndex = 0
                val intent = Intent("android.intent.action.OPEN_DOCUMENT").setType("*/*").addCategory("android.intent.category.OPENABLE").apply {
                    putExtra("android.intent.extra.MIME_TYPES", arrayOf("image/*"))
                }
                try {
                    activity.permissionLauncher?.launch(intent)
                }catch (e: ActivityNotFoundException){
                    // This runs when no app can handle OPEN_DOCUMENT. The toast replaces the
                    // picker, and pendingIndex stays 0.
                    Toast.makeText(activity, R.string.dhuf_string, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                activity.loadData()
            }
        }
    }
}
