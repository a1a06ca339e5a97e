package com.google.android.gms.internal.ads

import android.widget.ImageView
import android.widget.LinearLayout

/**
 * View binding of layout_volume_overlay, under the name VolumePanel uses: b the root row,
 * c_3 the expand button, d the ringer button, e the sliders' row; a the binding kind.
 */
class ye(
    @JvmField val b: LinearLayout,
    @JvmField val c_3: ImageView,
    @JvmField val d: ImageView,
    @JvmField val e: LinearLayout,
    @JvmField val a: Int
)
