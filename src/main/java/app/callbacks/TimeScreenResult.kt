package app.callbacks

/** Owner of the screen-timeout sheet (the panel's PageItemListener). */
interface TimeScreenResult
