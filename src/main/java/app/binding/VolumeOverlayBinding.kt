package app.binding

import android.widget.ImageView
import android.widget.LinearLayout

/**
 * View binding of layout_volume_overlay: root the root row, expandButton the expand button,
 * ringerButton the ringer button, sliders the sliders' row; kind the binding kind.
 */
class VolumeOverlayBinding(
    @JvmField val root: LinearLayout,
    @JvmField val expandButton: ImageView,
    @JvmField val ringerButton: ImageView,
    @JvmField val sliders: LinearLayout,
    @JvmField val kind: Int
)
