package app.media.view

import android.content.Context
import android.util.AttributeSet

/** Large music tile (type 12, style 4): WaveVolumeView's layout as set up by PageControl. */
class ViewMusicLarge : WaveVolumeView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
}
