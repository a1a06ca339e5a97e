/*
 * Sets up a MediaRecorder in the order its state machine requires and picks the output location by
 * API level. It then mirrors the screen through the given projection into the recorder's surface.
 * recording turns true only when every step has passed. On any exception the partial recorder and
 * display are released, a toast is shown and the stop is reported to util.LinkOpener.
 */
package app.overlay

import android.content.ContentValues
import android.content.Context
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.WindowManager
import android.widget.Toast
import app.settings.AppSettings
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.item.ItemVideoConfig
import java.io.File

/**
 * Records the screen to a video with the stored video configuration (AppSettings.videoConfig, or
 * its defaults while the custom configuration is off): resolution, bitrate, frame rate and, when
 * enabled and granted, the microphone. ServiceScreen mode 3 stops it and shows the result through
 * [callback].
 */
class ScreenRecorder(@JvmField val context: Context, @JvmField val callback: ActionSource) {
    /**
     * True only after mr.start has succeeded; ScreenCaptureSession.release reads it to decide
     * whether the projection may be stopped.
     */
    @JvmField var recording = false
    @JvmField var recorder: MediaRecorder? = null
    @JvmField var virtualDisplay: VirtualDisplay? = null
    @JvmField var projection: MediaProjection? = null
    @JvmField var outputUri: Uri? = null
    @JvmField var outputPath: String? = null

    fun startRecording(mediaProjection: MediaProjection) {
        // while the custom configuration is off the recorder uses its defaults
        val config = AppSettings.getInstance(context).videoConfig.takeIf { it.isEnabled } ?: ItemVideoConfig()
        val size = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(size)
        // the chosen quality is the video size (QUALITY_HIGH keeps the screen size)
        when (config.resolutionIndex) {
            CamcorderProfile.QUALITY_QVGA -> size.set(320, 240)
            CamcorderProfile.QUALITY_480P -> size.set(720, 480)
            CamcorderProfile.QUALITY_720P -> size.set(1280, 720)
            CamcorderProfile.QUALITY_1080P -> size.set(1920, 1080)
            CamcorderProfile.QUALITY_2160P -> size.set(3840, 2160)
        }
        val width = size.x
        val height = size.y
        // Sound needs both the stored switch and the microphone permission; if either is missing
        // the video is silent.
        val audio = config.isAudioEnabled &&
            AppSettings.hasPermission(context, "android.permission.RECORD_AUDIO")
        // The file name comes from the clock in ms, so names differ per start unless two starts
        // share a millisecond.
        val name = "record_${System.currentTimeMillis()}"
        var pfd: ParcelFileDescriptor? = null
        try {
            val mr = (if (Build.VERSION.SDK_INT >= 31) MediaRecorder(context) else MediaRecorder()).also { recorder = it }
            // Sources must be set before setOutputFormat, and the format before the output file
            // and encoders, or MediaRecorder throws IllegalStateException.
            if (audio) mr.setAudioSource(MediaRecorder.AudioSource.MIC)
            mr.setVideoSource(MediaRecorder.VideoSource.SURFACE)
            mr.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            // From API 29 the file is a MediaStore row under Movies/Recordings, written through a
            // file descriptor; older versions write to a path in the public Movies directory.
            if (Build.VERSION.SDK_INT >= 29) {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, "$name.mp4")
                    put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + File.separator + "Recordings")
                }
                // A null insert or descriptor throws here and ends in the catch below.
                val uri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)!!
                outputUri = uri
                pfd = context.contentResolver.openFileDescriptor(uri, "rw")!!
                mr.setOutputFile(pfd.fileDescriptor)
            } else {
                val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Recordings")
                dir.mkdirs()
                outputPath = File(dir, "$name.mp4").absolutePath
                mr.setOutputFile(outputPath)
            }
            mr.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            mr.setVideoSize(width, height)
            mr.setVideoEncodingBitRate(config.bitrate)
            mr.setVideoFrameRate(config.frameRate)
            if (audio) {
                mr.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                mr.setAudioChannels(config.audioChannels)
                mr.setAudioSamplingRate(config.sampleRate)
                mr.setAudioEncodingBitRate(config.audioBitrate)
            }
            // prepare must come before mr.surface is read, so the display is created only
            // afterwards.
            mr.prepare()
            // The descriptor is closed once prepare has run; the catch closes it when a step fails
            // earlier.
            pfd?.close()
            projection = mediaProjection
            virtualDisplay = mediaProjection.createVirtualDisplay(
                "record", width, height, context.resources.displayMetrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mr.surface, null, null
            )
            // Started last, once the display feeds its surface.
            mr.start()
            recording = true
        } catch (e: Exception) {
            // Releases what exists so far; fields that are still null are skipped.
            pfd?.close()
            virtualDisplay?.release()
            virtualDisplay = null
            recorder?.release()
            recorder = null
            Toast.makeText(context, R.string.pref_root_control_service_permission_error, Toast.LENGTH_SHORT).show()
            util.LinkOpener.onRecordingStopped(context)
        }
    }
}
