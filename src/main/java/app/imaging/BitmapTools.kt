package app.imaging

import android.graphics.Bitmap
import android.graphics.Color

/**
 * A captured frame carries the image reader's row padding as transparent columns at the right:
 * cuts them off. Null when there is nothing to cut.
 */
object BitmapTools {
    @JvmStatic
    fun transform(source: Bitmap): Bitmap? {
        var right = source.width
        while (right > 1 && (0 until source.height).all { Color.alpha(source.getPixel(right - 1, it)) == 0 }) right--
        return if (right == source.width) null else Bitmap.createBitmap(source, 0, 0, right, source.height)
    }
}
