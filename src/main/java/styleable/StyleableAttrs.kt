package styleable

import com.ixrito.controlcenter.phonecontrol.R

/**
 * Attribute set of the native-ad slot (0 large layout).
 */
object StyleableAttrs {
    @JvmField
    val NativeView: IntArray = R.styleable.NativeView
}
