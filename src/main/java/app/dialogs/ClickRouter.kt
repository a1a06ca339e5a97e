package app.dialogs

import android.view.View
import app.bars.NoticeBar
import app.center.CenterController
import app.center.PageListener
import app.entries.ListEntry
import app.pages.ModePage
import app.panel.PanelController
import app.picker.SettingPickHandler
import app.tiles.Tile
import com.ixrito.controlcenter.phonecontrol.item.ItemInt
import com.ixrito.controlcenter.phonecontrol.item.wallpaper.ItemWallpaper
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickSetting
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemSearchSetting
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageManager
import com.ixrito.controlcenter.phonecontrol.service.volume.item.ItemOnline

/**
 * One listener class serves several click targets. kind picks the branch and fixes the types that
 * target and argument must have, or the casts throw ClassCastException. Any kind above 7 falls to
 * the last branch, which expects an ItemWallpaper.
 */
class ClickRouter(val target: Any?, val kind: Int, val argument: Any?) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val arg = argument
        val receiver = target
        when (kind) {
            0 -> {
                val dialog = receiver as ItemListDialog
                dialog.callback.invoke((arg as ItemInt).value)
                // The callback runs before cancel, so it gets the chosen value while the dialog is
                // still showing.
                dialog.cancel()
            }

            1 -> {
                val bar = receiver as NoticeBar
                (arg as View.OnClickListener).onClick(view)
                // The caller's listener runs first, then the bar dismisses itself with code 1.
                bar.dispatchDismiss(1)
            }

            2 -> {
                val handler = receiver as SettingPickHandler
                val setting = arg as ItemSearchSetting
                val pickSetting: ViewPickSetting = handler.viewPickSetting
                // With no itemMode the chosen setting is dropped and modified stays as it was, but
                // the picker still closes.
                if (pickSetting.itemMode != null) {
                    pickSetting.modified = true
                    val itemMode: ItemMode = pickSetting.itemMode!!
                    itemMode.updateAction(setting.action)
                }
                pickSetting.close()
            }

            3 -> {
                (receiver as CenterController).onTileClicked(arg as Tile)
            }

            4 -> {
                (receiver as (Any?) -> Any?).invoke(arg as ItemMode)
            }

            5 -> {
                // Only a view at nearly full opacity reacts; a dimmed view ignores the tap.
                if (view.alpha > 0.9f) {
                    // A null listener adds nothing. A non-null one must be a PanelController, or
                    // the cast throws.
                    val listener = receiver as PageListener?
                    if (listener != null) {
                        val page = ModePage((arg as PageManager).context)
                        val mode = ItemMode(mode = 14, span = 5)
                        (listener as PanelController).addPage(page, mode)
                    }
                }
            }

            6 -> {
                val entryValue = (arg as ListEntry).value
                (receiver as (Any?) -> Any?).invoke(entryValue)
            }

            7 -> {
                (receiver as (Any?) -> Any?).invoke(arg as ItemOnline)
            }

            else -> {
                (receiver as (Any?) -> Any?).invoke(arg as ItemWallpaper)
            }
        }
    }
}
