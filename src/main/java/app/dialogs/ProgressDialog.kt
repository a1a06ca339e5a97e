/*
 * Shows a progress dialog whose layout is chosen by mode. Mode 0 builds its binding from
 * dialog_progress in the constructor, and onCreate makes the dialog non-cancelable before showing
 * it. Any other mode builds from dialog_progress_action in onCreate and wires its OK view to a
 * ClickDispatcher. Mode 1 skips the constructor inflate, while modes other than 0 and 1 inflate
 * dialog_progress there and then replace that binding in onCreate.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import base.ContentBinding
import app.binding.LayoutHolderBinding
import app.click.ClickDispatcher
import util.ViewFinder
import binding.ItemBinding
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.custom.MyText

class ProgressDialog(context: Context, val mode: Int) : CenteredDialog(context) {
    /**
     * Set in init for every mode except 1 and in onCreate for every mode except 0, so it is
     * assigned before addContent reads it on both paths.
     */
    lateinit var binding: ContentBinding

    init {
        when (mode) {
            1 -> {
            }
            else -> {
                val root = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null, false)
                // The elvis throw stops construction if the progress bar is missing; the views
                // found here are not kept.
                ViewFinder.findView(root, R.id.pb_loading) as ProgressBar?
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.pb_loading)}")
                ViewFinder.findView(root, R.id.tv_title) as MyText?
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_title)}")
                binding = LayoutHolderBinding(
                    root as ConstraintLayout,
                    1
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when (mode) {
            0 -> {
                // The back key and outside taps cannot cancel it.
                setCancelable(false)
                addContent(binding, 88)
            }
            else -> {
                val root = LayoutInflater.from(context).inflate(R.layout.dialog_progress_action, null, false)
                // id follows the lookups so the thrown message names the first missing view.
                var id = R.id.tv_content
                if (ViewFinder.findView(root, R.id.tv_content) as MyText? != null) {
                    id = R.id.tv_ok
                    val okView = ViewFinder.findView(root, R.id.tv_ok) as MyText?
                    if (okView != null) {
                        id = R.id.tv_title
                        if (ViewFinder.findView(root, R.id.tv_title) as MyText? != null) {
                            binding = ItemBinding(
                                root as ConstraintLayout,
                                2,
                                okView
                            )
                            addContent(binding, 88)
                            ((binding as ItemBinding).content as MyText).setOnClickListener(ClickDispatcher(4, this))
                            return
                        }
                    }
                }
                val resName = root.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resName")
            }
        }
    }
}
