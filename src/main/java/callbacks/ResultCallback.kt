package callbacks

/** A result handed back to the screen that asked for it (seekbar value, picked colour, dialog answer). */
typealias ResultCallback = (Any?) -> Any?
