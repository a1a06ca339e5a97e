package app.text

/** String helpers the tiles and dialogs call (Kotlin's indexOf/replace under their old names). */
object StringUtils {
    /** Index of [sub] in [text], -1 when absent; [flags] 6 = defaults (start 0, case-sensitive). */
    @JvmStatic
    fun indexOf(flags: Int, text: String, sub: String): Int = text.indexOf(sub)

    @JvmStatic
    fun replace(text: String, old: String, new: String): String = text.replace(old, new)
}
