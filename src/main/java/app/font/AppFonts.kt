package app.font

import android.content.Context
import android.graphics.Typeface

/**
 * The app's text typeface, loaded once at start (MyApplication) and shared by the panel's painted views.
 */
object AppFonts {
    var fontCache: Typeface? = null

    @JvmStatic
    fun init(context: Context) {
        fontCache = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
    }

    @JvmStatic
    fun loadTypeface(context: Context): Typeface = fontCache ?: run { init(context); fontCache!! }

    @JvmStatic
    fun getTypeface(context: Context): Typeface = loadTypeface(context)
}
