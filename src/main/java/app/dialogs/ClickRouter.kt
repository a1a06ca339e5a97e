package app.dialogs

import android.view.View
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import app.bars.NoticeBar
*/
import app.mode.ModeActionHandler
import app.callbacks.IconPickerCallback
import app.language.LanguageItem
import app.model.AppInfo
import ui.panel.SettingPickListener
import app.pages.ControlTile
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

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
            1 -> {
                val bar = receiver as NoticeBar
                (arg as View.OnClickListener).onClick(view)
                // The caller's listener runs first, then the bar dismisses itself with code 1.
                bar.dispatchDismiss(1)
            }

*/
            2 -> {
                val handler = receiver as SettingPickListener
                val setting = arg as ItemSearchSetting
                val pickSetting: ViewPickSetting = handler.setting
                // With no itemMode the chosen setting is dropped and modified stays as it was, but
                // the picker still closes.
                if (pickSetting.itemMode != null) {
                    pickSetting.modified = true
                    val itemMode: ItemMode = pickSetting.itemMode!!
                    // A settings-shortcut tile keeps its intent action in pkg.
                    itemMode.pkg = setting.action
                }
                pickSetting.collapse()
            }

            3 -> {
                (receiver as IconPickerCallback).onIconPicked(arg as AppInfo)
            }

            4 -> {
                (receiver as (Any?) -> Any?).invoke(arg as ItemMode)
            }

            5 -> {
                // Only a view at nearly full opacity reacts; a dimmed view ignores the tap.
                if (view.alpha > 0.9f) {
                    // A null listener does nothing. A non-null one must be a ModeActionHandler, or
                    // the cast throws.
                    val listener = receiver as ModeActionHandler?
                    if (listener != null) {
                        // The power-menu button runs the system-action tile type 14, style 5.
                        val page = ControlTile((arg as PageManager).context)
                        val mode = ItemMode(type = 14, style = 5)
                        listener.performAction(page, mode)
                    }
                }
            }

            6 -> {
                val entryValue = (arg as LanguageItem).code
                (receiver as (Any?) -> Any?).invoke(entryValue)
            }

            7 -> {
                (receiver as (Any?) -> Any?).invoke(arg as ItemOnline?)
            }

            else -> {
                (receiver as (Any?) -> Any?).invoke(arg as ItemWallpaper)
            }
        }
    }
}
