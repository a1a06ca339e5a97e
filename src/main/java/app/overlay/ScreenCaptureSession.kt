/*
 * Needs projection set before startCapture. From then on the reader's listener drives the rest on
 * the main looper: copy the frame, release, then save on a new thread. release is also the cleanup
 * path and can run more than once, since it nulls every field it touches. ServiceScreen's shared
 * projection is stopped only when no recording still uses it.
 */
package app.overlay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.WindowManager
import app.tasks.BackgroundTask
import com.ixrito.controlcenter.phonecontrol.service.ServiceScreen

/**
 * One screenshot through the projection: a virtual display mirrors the screen into an
 * ImageReader; its first frame becomes a bitmap, saved off the main thread (BackgroundTask
 * kind 4); the saved Uri comes back as message 1 and is shown by [callback].
 */
class ScreenCaptureSession(@JvmField val context: Any, @JvmField val callback: ActionSource) {
    @JvmField var projection: MediaProjection? = null
    @JvmField var fileName: String? = null
    @JvmField var virtualDisplay: VirtualDisplay? = null
    @JvmField var imageReader: ImageReader? = null
    @JvmField val handler: Any = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Messages other than 1, or ones without a Uri, are dropped.
            if (msg.what == 1) (msg.obj as? Uri)?.let { callback.onShowImage(it, false) }
        }
    }

    fun startCapture() {
        val ctx = context as Context
        val size = Point()
        (ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(size)
        // RGBA_8888 bytes match the byte order that an ARGB_8888 bitmap copies from a buffer.
        val reader = ImageReader.newInstance(size.x, size.y, PixelFormat.RGBA_8888, 2)
        imageReader = reader
        reader.setOnImageAvailableListener({ r ->
            val image = r.acquireLatestImage() ?: return@setOnImageAvailableListener
            val plane = image.planes[0]
            // Rows are padded to rowStride. For example, width 1080, pixelStride 4 and rowStride
            // 4352 give 32 bytes, so the bitmap is 1088 wide; BitmapTools.transform later trims
            // those 8 columns when they are transparent.
            val rowPadding = plane.rowStride - plane.pixelStride * image.width
            val bitmap = Bitmap.createBitmap(image.width + rowPadding / plane.pixelStride, image.height, Bitmap.Config.ARGB_8888)
            bitmap.copyPixelsFromBuffer(plane.buffer)
            // The copy must finish before close, which hands the buffer back to the reader.
            image.close()
            // Releasing on the first frame makes each session a single shot.
            release()
            Thread(BackgroundTask(this, 4, bitmap)).start()
        }, handler as Handler)
        virtualDisplay = projection!!.createVirtualDisplay(
            "screenshot", size.x, size.y, ctx.resources.displayMetrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.surface, null, handler
        )
    }

    /** Ends the mirror (after the frame, or when the projection stops). */
    fun release() {
        virtualDisplay?.release()
        virtualDisplay = null
        imageReader?.setOnImageAvailableListener(null, null)
        imageReader?.close()
        imageReader = null
        (context as? ServiceScreen)?.let { s ->
            if (s.mediaProjection === projection && !s.screenRecorder.recording) {
                projection?.stop()
                s.mediaProjection = null
            }
        }
    }
}
