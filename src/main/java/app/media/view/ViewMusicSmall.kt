/*
 * A tile variant where style 0 also draws the previous-track button on top of the base drawing,
 * and any other style draws only the base content.
 */
package app.media.view

import android.content.Context
import android.graphics.Canvas

class ViewMusicSmall(context: Context, private val style: Int) : MusicWidget(context) {

    override fun drawContent(canvas: Canvas) {
        when (this.style) {
            0 -> {
                super.drawContent(canvas)
                this.dPre?.draw(canvas)
            }

            else -> {
                super.drawContent(canvas)
            }
        }
    }

}
