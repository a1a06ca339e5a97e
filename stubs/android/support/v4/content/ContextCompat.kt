package android.support.v4.content

import android.content.Context
import android.graphics.drawable.Drawable

/** Stands for the support library's ContextCompat that uCrop 2.2.0 calls: the AndroidX one. */
object ContextCompat {
    @JvmStatic fun getColor(context: Context, id: Int): Int = androidx.core.content.ContextCompat.getColor(context, id)
    @JvmStatic fun getDrawable(context: Context, id: Int): Drawable? = androidx.core.content.ContextCompat.getDrawable(context, id)
}
