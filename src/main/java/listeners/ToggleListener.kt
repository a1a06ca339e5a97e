package listeners

/**
 * Told when a home toggle row (its switch or its label) is tapped.
 */
fun interface ToggleListener {
    fun onToggle()
}
