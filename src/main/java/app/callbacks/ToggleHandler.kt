package app.callbacks

/** Receives an entry chosen in the page-icon list (locked = a premium entry without premium). */
interface ToggleHandler {
    fun onItemSelected(key: String?, locked: Boolean)
}
