/*
 * Receives every result from the activity's single permissionLauncher and tells the two flows
 * apart by pendingIndex. At index 0 the result is the image picker's: the picked URI goes to
 * uCrop, which writes to a new jpg in the wallpaper folder, and pendingIndex becomes 1. At any
 * other index the result is the crop's, and the file at pendingPath is applied as the background.
 * Results that are not RESULT_OK are ignored, so a cancelled crop leaves pendingIndex at 1.
 */
package app.callbacks

import android.app.Activity.RESULT_OK
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.settings.AppSettings
import app.utils.AppUtils
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.ui.BackgroundActivity
import com.yalantis.ucrop.UCrop
import java.io.File

class ImageCropResultCallback(val activity: BackgroundActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(value: ActivityResult) {
        if (value.resultCode == RESULT_OK) {
            // Index 0: an image was picked and is sent to cropping; otherwise the cropped file is applied
            if (activity.pendingIndex == 0) {
                val uri = value.data?.data
                if (uri == null) {
                    Toast.makeText(activity, R.string.dhuf_string, Toast.LENGTH_SHORT).show()
                } else {
                    val dir = AppUtils.wallpaperFolder(activity)
                    val file = File(dir)
                    // The folder is created first so that uCrop has a directory to write its
                    // output file into.
                    if (!file.exists()) file.mkdirs()
                    // A millisecond timestamp is used as the file name, which keeps crops made at
                    // different moments from overwriting each other.
                    activity.pendingName = System.currentTimeMillis().toString()
                    activity.pendingPath = dir + activity.pendingName + ".jpg"
                    val crop = UCrop.of(uri, Uri.fromFile(File(activity.pendingPath!!)))
                    val width = activity.resources.displayMetrics.widthPixels.toFloat()
                    var height = activity.resources.displayMetrics.heightPixels
                    val binding = activity.binding
                    // The crop height is the larger of the screen height and the root MotionLayout's
                    // height, so the aspect ratio matches the area the background covers.
                    if (height < binding.root.height) height = binding.root.height
                    val withAspectRatio = crop.withAspectRatio(width, height.toFloat())
                    // This is set before launching, so that the crop's result goes to the apply
                    // branch below. It stays 1 even when the launcher is null.
                    activity.pendingIndex = 1
                    val launcher = activity.permissionLauncher
                    if (launcher != null) {
                        // Output is limited to at most 1500 by 1500 pixels. The aspect ratio is
                        // kept within that limit.
                        launcher.launch(withAspectRatio.withMaxResultSize(1500, 1500).getIntent(activity))
                    }
                }
            } else if (activity.pendingPath != null) {
                AppSettings.getInstance(activity).v(3)
                AppSettings.getInstance(activity).w(activity.pendingPath!!)
                val binding = activity.binding
                // Turning the wallpaper switch off without a listener call keeps the UI in step
                // with the chosen image.
                binding.wallpaperSwitch.setEnable(false)
                Toast.makeText(activity, R.string.als_string, Toast.LENGTH_SHORT).show()
                AppUtils.notifyChange(activity, 6)
            }
        }
    }
}
