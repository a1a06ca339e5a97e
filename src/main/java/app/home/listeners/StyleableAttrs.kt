package app.home.listeners

import com.ixrito.controlcenter.phonecontrol.R

/**
 * Attribute sets of the home toggle row (0 description, 1 icon, 2 title) and of MyText (0 weight).
 */
object StyleableAttrs {
    @JvmField
    val layoutItemHome: IntArray = R.styleable.layoutItemHome

    @JvmField
    val TEXT_ATTRS: IntArray = R.styleable.MyText
}
