package app.callbacks

/** Receives the loaded wallpaper categories (BackgroundPageSetup mode 0). */
typealias CategoryCallback = (Any?) -> Any
