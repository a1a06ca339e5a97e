/*
 * Blurs a bitmap for Glide: the image shrinks to a quarter of each side, then two rounds of a
 * horizontal and a vertical box pass average every channel over a window of radius/4 pixels. The
 * small blurred bitmap is returned and is not scaled back up. The radius goes into the disk cache
 * key, so each blur strength is cached separately.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Blurs the panel's wallpaper: the image is scaled down by 4 and box-blurred (radius/4 pixels, two
 * passes); radius 0 leaves it as it is.
 */
class BlurTransformation(val context: Context, val radius: Int) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        if (radius <= 0) return toTransform
        // Each side is quartered but kept at 1 pixel or more: 1080x1920 becomes 270x480, and 3x3
        // becomes 1x1.
        val small = Bitmap.createScaledBitmap(toTransform, maxOf(1, toTransform.width / 4), maxOf(1, toTransform.height / 4), true)
        val w = small.width
        val h = small.height
        val px = IntArray(w * h)
        small.getPixels(px, 0, w, 0, 0, w, h)
        // The window radius scales with the shrink: radius 25 gives r = 6, so one output averages
        // up to 13 pixels; radius 1 to 7 still gives r = 1.
        val r = maxOf(1, radius / 4)
        repeat(2) {
            boxPass(px, w, h, r, true)
            boxPass(px, w, h, r, false)
        }
        // The copy is mutable ARGB_8888, so setPixels can write the result into it.
        val out = small.copy(Bitmap.Config.ARGB_8888, true)
        out.setPixels(px, 0, w, 0, 0, w, h)
        return out
    }

    private fun boxPass(px: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        val line = IntArray(len)
        for (l in 0 until lines) {
            // The line is copied out first because results are written back into px as they are
            // computed; averaging reads only this line's values from before the pass.
            for (i in 0 until len) line[i] = px[if (horizontal) l * w + i else i * w + l]
            for (i in 0 until len) {
                var a = 0; var rr = 0; var g = 0; var b = 0; var n = 0
                // The window is clipped at the line ends and n counts only the pixels inside it:
                // with r = 1, i = 0 averages 2 pixels instead of 3.
                for (k in maxOf(0, i - r)..minOf(len - 1, i + r)) {
                    val c = line[k]
                    a += c ushr 24; rr += (c shr 16) and 255; g += (c shr 8) and 255; b += c and 255; n++
                }
                // Alpha and each colour channel are averaged separately with integer division.
                px[if (horizontal) l * w + i else i * w + l] = ((a / n) shl 24) or ((rr / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("app.util.BlurTransformation$radius".toByteArray())
    }
}
