package app.media.view

/** One bar of the playing animation: its height (0..100) and whether it shrinks (0) or grows (1). */
data class WaveBar(var warp: Int, var direction: Int)
