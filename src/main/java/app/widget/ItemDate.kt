/*
 * Looks up the launcher icon of the tile's package each time the mode is set, and draws it inset
 * inside the tile.
 */
package app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import app.pages.ControlTile
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode

/** App shortcut tile (type 11, style other than 0): shows the app's launcher icon. */
class ItemDate(context: Context) : ControlTile(context) {
    var appIcon: Drawable? = null

    override fun setItemMode(itemMode: ItemMode) {
        super.setItemMode(itemMode)
        // With no package, or a failed lookup such as a package that is not installed, the icon is
        // null and drawContent draws nothing.
        appIcon = try {
            itemMode.pkg?.let { context.packageManager.getApplicationIcon(it) }
        } catch (e: Exception) {
            null
        }
    }

    override fun drawContent(canvas: Canvas) {
        val icon = appIcon ?: return
        // The inset is width / 4.5. A 180-wide tile gets an inset of 40 and a 100-wide icon, and
        // the same inset applies vertically against the height.
        val inset = (width / 4.5f).toInt()
        icon.setBounds(inset, inset, width - inset, height - inset)
        icon.draw(canvas)
    }
}
