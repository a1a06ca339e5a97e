/*
 * Shows a message dialog for WeatherSettingActivity with a title, a message, an OK control and an
 * optional extra action. onCreate verifies six views, stores them in an ErrorDialogBinding and
 * fills in the texts. It wires WeatherClickListener kind 0 to the action and kind 1 to OK, both
 * handed this dialog. When actionText is null, the action view and v2 are hidden and OK shows the
 * platform OK string.
 */
package app.dialogs

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.WeatherSettingCallback
import callbacks.ResultCallback
import util.ViewFinder
import app.weather.ErrorDialogBinding
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.custom.MyText
import com.ixrito.controlcenter.phonecontrol.ui.WeatherSettingActivity

class WeatherInfoDialog(
    context: WeatherSettingActivity,
    val title: String?,
    val message: String?,
    val actionText: String?,
    callback: WeatherSettingCallback
) : CenteredDialog(context) {

    lateinit var binding: ErrorDialogBinding
    /**
     * The WeatherSettingCallback is stored under the ResultCallback type.
     */
    val callback: ResultCallback = callback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is inflated without a parent; addContent sizes it and attaches it.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_error_dialog, null, false)

        // id tracks the current lookup so the exception names the first missing view.
        var id = R.id.tv_action
        val actionView = ViewFinder.findView(root, R.id.tv_action) as MyText?
        if (actionView != null) {
            id = R.id.tv_cancel
            val cancelView = ViewFinder.findView(root, R.id.tv_cancel) as MyText?
            if (cancelView != null) {
                id = R.id.tv_content
                val contentView = ViewFinder.findView(root, R.id.tv_content) as MyText?
                if (contentView != null) {
                    id = R.id.tv_title
                    val titleView = ViewFinder.findView(root, R.id.tv_title) as MyText?
                    if (titleView != null) {
                        id = R.id.v1
                        val line1: View? = ViewFinder.findView(root, R.id.v1)
                        if (line1 != null) {
                            id = R.id.v2
                            val line2: View? = ViewFinder.findView(root, R.id.v2)
                            if (line2 != null) {

                                binding = ErrorDialogBinding(
                                    root as ConstraintLayout,
                                    actionView, cancelView, contentView,
                                    titleView, line1, line2
                                )

                                // The content takes 75 percent of the screen width, for example
                                // 810 px on a 1080 px screen. The title and message set next may
                                // be null, which leaves those views empty.
                                addContent(binding, 75)

                                (binding.tvTitle as MyText).text = title
                                (binding.tvContent as MyText).text = message
                                (binding.tvTitle as MyText).ellipsize = TextUtils.TruncateAt.MARQUEE
                                (binding.tvTitle as MyText).isSelected = true

                                // A null actionText gives a single-button dialog: OK gets the
                                // platform's localized OK text and the action view and v2 are
                                // hidden. Otherwise OK keeps its layout text and the action gets
                                // the given text and a listener.
                                if (actionText == null) {
                                    (binding.tvOk as MyText).text = context.getString(android.R.string.ok)
                                    ViewFinder.hide(binding.tvAction as MyText)
                                    ViewFinder.hide(binding.v2 as View)
                                } else {
                                    (binding.tvAction as MyText).text = actionText
                                    (binding.tvAction as MyText).setOnClickListener(WeatherClickListener(this, 0))
                                }

                                (binding.tvOk as MyText).setOnClickListener(WeatherClickListener(this, 1))
                                return
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null.
        val resName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resName")
    }
}
