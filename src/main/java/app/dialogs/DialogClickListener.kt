/*
 * Handles clicks on PermissionDialog's buttons. Kind 0 dismisses the dialog, kind 1 dismisses it
 * and then runs its callback, and any other kind opens a ProgressDialog in mode 1.
 */
package app.dialogs

import android.view.View

class DialogClickListener(val dialog: PermissionDialog, val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> dialog.cancel()

            1 -> {
                dialog.cancel()
                dialog.callback.invoke()
            }

            else -> {
                ProgressDialog(dialog.context, 1).show()
            }
        }
    }
}
