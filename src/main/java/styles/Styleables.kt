package styles

import com.ixrito.controlcenter.phonecontrol.R

/**
 * Attribute set of the settings rows (0 hide divider, 1 icon, 2 label, 3 switch instead of arrow).
 */
object Styleables {
    @JvmField
    val itemSetting: IntArray = R.styleable.itemSetting
}
