package app.pages

import android.content.Intent
import android.provider.Settings
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.control.ModeActionDispatcher
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageManager
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.progressbar.ViewVolume

/**
 * The app's own panel controller: owner, kind and an extra object. Kind 8 (owner = PageManager)
 * takes every tile tap, drag, value and media command of the control panel; the other kinds only
 * hold their caller's pair of objects.
 */
class PanelController(@JvmField val owner: Any?, @JvmField val kind: Int, @JvmField val extra: Any?) : PageResult {

    private val manager: PageManager get() = owner as PageManager

    /** A tile was tapped: its action runs through the panel's ModeActionHandler. */
    fun tileTapped(tile: ControlTile) {
        val mode = tile.getItemMode ?: return
        manager.pageBinding?.performAction(tile, mode)
    }

    /** Edit mode: the tile's remove badge was tapped; it leaves the current page and the layout is saved. */
    fun removeTile(tile: ControlTile) {
        val page = manager.pages.indexOfFirst { it.arrItem.contains(tile.getItemMode) }
        if (page < 0) return
        manager.removeItemFromPage(tile, page)
        manager.saveLayout()
    }

    /** A tap on an empty area: leaves edit mode, else closes the panel. */
    fun emptyAreaTapped() {
        if (manager.status) manager.setStatus(false) else manager.fadeOut()
    }

    /** One connectivity zone of a tile: quick setting `type` (ModeActionDispatcher.runQuickSetting). */
    fun quickSetting(tile: ControlTile, type: Int) {
        (manager.pageBinding as? ModeActionDispatcher)?.runQuickSetting(tile, type)
    }

    /** Media buttons: "data_pre", "data_play", "data_nex" go to the notification listener. */
    fun mediaCommand(key: String) {
        LocalBroadcastManager.getInstance(manager.context.applicationContext)
            .sendBroadcast(Intent("com.ixrito.controlcenter.phonecontrol.action_music").putExtra("data_status", key))
    }

    /** While a slider is dragged (false) the pager does not scroll; true gives it back. */
    fun setPagerEnabled(enabled: Boolean) {
        manager.binding.pager.isUserInputEnabled = enabled
    }

    /** Seek the playing media to position (ms). */
    fun seekMedia(position: Long) {
        LocalBroadcastManager.getInstance(manager.context.applicationContext).sendBroadcast(
            Intent("com.ixrito.controlcenter.phonecontrol.action_music").putExtra("data_status", "data_seek")
                .putExtra("data_progress", position)
        )
    }

    /**
     * A slider value: type 1 sets stream `index` to value; type 2 sets the screen brightness
     * (value in percent from the big page, index -1; the tile's raw value otherwise).
     */
    fun valueChanged(value: Int, type: Int, index: Int) {
        val context = manager.context
        if (type == 1) {
            manager.audioManager?.setStreamVolume(ViewVolume.streamOf(index), value, 0)
            manager.updateVolumeItems()
        } else if (type == 2 && Settings.System.canWrite(context)) {
            val resolver = context.contentResolver
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, if (index < 0) value * 255 / 100 else value)
        }
    }

    /** Ends a tile drag still in progress. */
    fun cancelDrag() {
        manager.dragItem?.drag = false
        manager.dragItem = null
    }
}
