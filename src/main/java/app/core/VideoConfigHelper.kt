package app.core

import android.content.Context
import android.media.CamcorderProfile

/**
 * Labels of the recording resolutions: the app part of AppComponentFactory's kind 13 (getResolution),
 * which stays out of the build with that class's library internals.
 */
class VideoConfigHelper(val context: Context, val kind: Int) {

    /**
     * Maps CamcorderProfile quality constants to width x height. For example, QUALITY_720P gives
     * "1280x720". Any other value, including QUALITY_HIGH, takes the resource label.
     */
    fun getResolution(i: Int): String = when (i) {
        CamcorderProfile.QUALITY_480P -> "720x480"
        CamcorderProfile.QUALITY_720P -> "1280x720"
        CamcorderProfile.QUALITY_1080P -> "1920x1080"
        CamcorderProfile.QUALITY_QVGA -> "320x240"
        CamcorderProfile.QUALITY_2160P -> "3840x2160"
        else -> context.getString(2131951988)
    }
}
