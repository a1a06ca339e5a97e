package app.model

/** Icon and title of one row of the "add item" catalogue. */
data class ModeLabel(val iconRes: Int, val titleRes: Int)
