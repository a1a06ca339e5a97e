/*
 * Shows the permission prompt for PermissionActivity. onCreate confirms the layout's seven
 * required views and keeps four of them in a DownloadBinding. It attaches DialogClickListener
 * kinds 0, 1 and 2 to binding.view1, view2 and view3. Kind 0 closes the dialog, kind 1 closes it
 * and runs callback, and kind 2 opens a ProgressDialog in mode 1.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.DownloadBinding
import app.ui.controls.TaskRunner
import util.ViewFinder
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.custom.MyText
import com.ixrito.controlcenter.phonecontrol.ui.PermissionActivity

class PermissionDialog(
    context: PermissionActivity,
    callback: TaskRunner
) : CenteredDialog(context) {
    lateinit var binding: DownloadBinding
    /**
     * Invoked by DialogClickListener kind 1, after the dialog has been cancelled.
     */
    val callback: () -> Any = callback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated without a parent; addContent later sizes it and attaches it to
        // the container.
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_permistion, null, false)
        // id follows each lookup so the error names the first missing view. tv_content, tv_hint
        // and tv_title are only checked for presence.
        var id = R.id.tv_cancel
        val cancelView = ViewFinder.findView(root, R.id.tv_cancel) as MyText?
        if (cancelView != null) {
            id = R.id.tv_content
            if (ViewFinder.findView(root, R.id.tv_content) as MyText? != null) {
                id = R.id.tv_hint
                if (ViewFinder.findView(root, R.id.tv_hint) as MyText? != null) {
                    id = R.id.tv_ok
                    val okView = ViewFinder.findView(root, R.id.tv_ok) as MyText?
                    if (okView != null) {
                        id = R.id.tv_title
                        if (ViewFinder.findView(root, R.id.tv_title) as MyText? != null) {
                            id = R.id.tv_tutorial
                            val tutorialView = ViewFinder.findView(root, R.id.tv_tutorial) as MyText?
                            if (tutorialView != null) {
                                id = R.id.view_line
                                val lineView: View? = ViewFinder.findView(root, R.id.view_line)
                                if (lineView != null) {
                                    binding = DownloadBinding(
                                        root as ConstraintLayout,
                                        cancelView,
                                        okView,
                                        tutorialView,
                                        lineView,
                                        1
                                    )
                                    // The content takes 88 percent of the screen width, for
                                    // example 950 px on a 1080 px screen.
                                    addContent(binding, 88)
                                    // listener
                                    (binding.view1 as MyText).setOnClickListener(DialogClickListener(this, 0))
                                    (binding.view2 as MyText).setOnClickListener(DialogClickListener(this, 1))
                                    (binding.view3 as MyText).setOnClickListener(DialogClickListener(this, 2))
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }

        // Only reached when a lookup returned null.
        val resName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resName")
    }
}
