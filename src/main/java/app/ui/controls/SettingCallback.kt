/*
 * Routes seekbar and location results by kind, the same way ControlCallback does. Kind 0 saves the
 * volume panel size, kind 1 applies a video or audio value from whichever setting view fired, and
 * any other kind completes a pending location request. The second and first arguments carry the
 * objects each branch casts to, so their order in the primary constructor matters.
 */
package app.ui.controls

import android.content.Context
import android.location.Location
import android.os.Handler
import android.view.View
import com.ixrito.controlcenter.phonecontrol.custom.ViewVideoSetting
import com.ixrito.controlcenter.phonecontrol.ui.VideoSettingActivity
import app.utils.AppUtils
import app.settings.AppSettings
import app.core.LocationDispatchTask
import app.location.LocationRequestState

class SettingCallback(
    private val second: Any,
    private val kind: Int,
    private val first: Any
) : (Any?) -> Any {

    /**
     * Swaps the arguments into the primary order and fixes kind at 1, for the video setting
     * screen.
     */
    constructor(first: View, second: VideoSettingActivity) : this(second, 1, first)

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val yLevel = p1 as Float
                val fragment = second as VolumeFragment
                fragment.activity?.let { activity ->
                    val mySettings = AppSettings.getSettings(activity)
                    val size = AppSettings.screenWidth((first as View).context)
                    // Adds a fifth of the screen width to the slider value before saving it. With
                    // a width of 1080, sizeW is 216, so a slider value of 100 stores 316.
                    // VolumeFragment subtracts the same offset when it restores the slider.
                    val sizeW = (size / 5.0f)
                    mySettings.c.edit().putInt("sizeVolume", (yLevel + sizeW).toInt()).apply()
                }
                fragment.activity?.let { activity ->
                    AppUtils.sendUpdate(activity, 10)
                }
                return Unit
            }
            1 -> {
                val videoRange = p1 as Int
                val view = first as ViewVideoSetting
                val activity = second as VideoSettingActivity

                // The view is compared with each setting view in the binding. Any other view sets
                // the audio bitrate.
                when {
                    view == activity.binding.resolutionSetting -> activity.itemVideoConfig.setResolution(videoRange)
                    view == activity.binding.bitrateSetting -> activity.itemVideoConfig.setBitrate(videoRange)
                    view == activity.binding.fpsSetting -> activity.itemVideoConfig.setFrameRate(videoRange)
                    view == activity.binding.audioChannelsSetting -> activity.itemVideoConfig.setAudioChannels(videoRange)
                    view == activity.binding.sampleRateSetting -> activity.itemVideoConfig.setSampleRate(videoRange)
                    else -> activity.itemVideoConfig.setAudioBitrate(videoRange)
                }

                val mySettings = AppSettings.getSettings(activity)
                // The whole updated config is saved before the activity redraws its views from it.
                mySettings.u(activity.itemVideoConfig)


                activity.updateViews()
                return Unit
            }
            else -> {
                val location = p1 as Location?
                val request = second as LocationRequestState
                // Once the request has finished, a late result is ignored. Otherwise the pending
                // timeout is cancelled first, so it cannot fire after this result has been
                // handled.
                if (!request.isFinished) {
                    (request.handler as Handler).removeCallbacks(request.timeoutTask as Runnable)
                    val task = first as LocationDispatchTask

                    if (location == null) {
                        // A null location is reported as failure code 2 instead of a position.
                        task.onFailure(2)
                    } else {
                        val coordinates = doubleArrayOf(location.latitude, location.longitude)
                        val latitude = coordinates[0]
                        val longitude = coordinates[1]
                        (task.request as LocationRequestState).deliverLocation(task.context as Context, latitude, longitude)
                    }
                    return Unit
                }
                return Unit
            }
        }
    }
}
