package app.ui2

import android.content.Context
import android.media.session.MediaController
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.settings.AppSettings
import app.utils.AppUtils
import com.ixrito.controlcenter.phonecontrol.ui.BackgroundActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.ixrito.controlcenter.phonecontrol.service.ServiceAccessibility
import com.ixrito.controlcenter.phonecontrol.service.ServiceNotification
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickIcon
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickSetting
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageManager
import app.binding.PickIconBinding

/**
 * One Runnable type covers many posted tasks. taskType selects the branch, and targetObject must
 * be of the type that branch casts to, or run() throws ClassCastException.
 */
class TaskRunner(val taskType: Int, val targetObject: Any?) : Runnable {

    override fun run() {
        when (taskType) {
            10 -> (targetObject as ServiceAccessibility).adjustVolume()

            11 -> {
                val serviceNotification = targetObject as ServiceNotification
                serviceNotification.activeController?.registerCallback(serviceNotification.mediaCallback)
                val iterator = serviceNotification.controllers.iterator()
                while (iterator.hasNext()) {
                    // Null controllers and controllers without metadata are skipped. With no
                    // active controller, the first one with metadata is taken. After that, only a
                    // controller in state 3 replaces it, and a null playback state counts as -1.
                    val mediaController = iterator.next() as MediaController?
                    val metadata = mediaController?.metadata
                    if (metadata != null) {
                        if (serviceNotification.activeController != null) {
                            val playbackState = mediaController.playbackState
                            val state = playbackState?.state ?: -1
                            when (state) {
                                -1, 0, 7 -> {}
                                3 -> serviceNotification.activeController = mediaController
                            }
                        } else {
                            serviceNotification.activeController = mediaController
                        }
                    }
                }
                serviceNotification.activeController?.registerCallback(serviceNotification.mediaCallback)
                serviceNotification.updateMedia()
            }

            12 -> {
                val globalActions = targetObject as app.control.OverlayController
                if (Build.VERSION.SDK_INT >= 28) {
                    globalActions.service.performGlobalAction(9)
                } else {
                    app.control.OverlayController.startScreenService(globalActions, 1)
                }
            }

            13 -> {
                val view = targetObject as View
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, 0)
            }

            15 -> {
                val viewPickIcon = targetObject as ViewPickIcon
                val recyclerView = (viewPickIcon.binding as PickIconBinding).recyclerView
                // The adapter and layout manager are set only on the first run. Later runs find an
                // adapter and do nothing.
                if (recyclerView.adapter == null) {
                    recyclerView.adapter = viewPickIcon.iconAdapter
                    recyclerView.layoutManager = GridLayoutManager(viewPickIcon.context, 3)
                }
            }

            16 -> {
                val viewPickSetting = targetObject as ViewPickSetting
                val mode = viewPickSetting.itemMode
                // Listeners hear only of a picked mode, and only while picking is enabled.
                if (mode != null && viewPickSetting.modified) {
                    viewPickSetting.pickerResult?.onItemPicked(mode)
                }
            }

            17 -> {
                val pageManager = targetObject as PageManager
                // The panel has faded out: its window goes.
                (pageManager.pageBinding as app.control.ModeActionDispatcher?)?.host?.hideOverlay()
            }

            26 -> {
                val activity = targetObject as BackgroundActivity
                if (activity.loadingDialog.isShowing) {
                    activity.loadingDialog.dismiss()
                }
                Toast.makeText(activity, 2131951743, Toast.LENGTH_SHORT).show()
                // The toast always shows. The stored values, the switch and the event change only
                // when pendingPath is set.
                if (activity.pendingPath != null) {
                    AppSettings.getInstance(activity).v(3)
                    AppSettings.getInstance(activity).w(activity.pendingPath!!)
                    activity.binding.wallpaperSwitch.setEnable(false)
                    AppUtils.notifyChange(activity, 6)
                }
            }

            // The other kinds of this merged class ran library internals (ironsource, material, firebase
            // installations, activity/lifecycle) that no app code creates; they are left out.
            else -> {}
        }
    }
}
