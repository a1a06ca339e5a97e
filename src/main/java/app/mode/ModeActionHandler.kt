package app.mode

import app.pages.ControlTile
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode

/** Runs a tapped tile's action (ModeActionDispatcher); held by PageManager as pageBinding. */
interface ModeActionHandler {
    fun performAction(tile: ControlTile, mode: ItemMode)
}
