package callback

/** Owner of a NightShiftView (the view holds one; nothing in this version sets it). */
interface NightShiftResult
