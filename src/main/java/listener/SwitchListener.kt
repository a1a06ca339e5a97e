package listener

import com.ixrito.controlcenter.phonecontrol.custom.SwitchView

/** Told when a SwitchView's animation settles: the new state, and whether the user tapped it. */
interface SwitchListener {
    fun onSwitchChanged(view: SwitchView, isChecked: Boolean, fromUser: Boolean)
}
