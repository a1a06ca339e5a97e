/*
 * Lets the user pick a color and its opacity, starting from the color saved in AppSettings.
 * onCreate splits the saved color into an opaque RGB value and a separate alpha. It then inflates
 * the layout, checks that every required view is present and wraps them in a SelectColorBinding.
 * Finally it wires the close icon, alpha seekbar, color picker and OK text to listeners that are
 * each handed this dialog, so selectedColor, alpha and updatePreview are reachable from them.
 */
package app.dialogs

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SelectColorBinding
import app.data.TaskDispatcher
import callbacks.ResultCallback
import app.listeners.AlphaSeekListener
import app.settings.AppSettings
import app.ui.controls.ControlCallback
import util.ViewFinder
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.custom.MyText
import com.ixrito.controlcenter.phonecontrol.custom.ViewColorPicker
import com.ixrito.controlcenter.phonecontrol.custom.ViewSeekbarAlpha
import com.ixrito.controlcenter.phonecontrol.ui.ColorSizeActivity

class ColorPickerDialog(
    activity: ColorSizeActivity,
    callback: ControlCallback
) : CenteredDialog(activity) {

    lateinit var binding: SelectColorBinding
    /**
     * Holds the saved color with its alpha forced to opaque; the transparency is kept in alpha
     * instead.
     */
    var selectedColor = 0
    /**
     * Opacity from 0 to 255, shown to the user as a whole percent.
     */
    var alpha = 0
    /**
     * The ControlCallback is kept under the ResultCallback type.
     */
    val callback: ResultCallback = callback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Init color
        val saved = AppSettings.getInstance(context).currentColor()
        // Rebuilding from red, green and blue drops the alpha byte. A saved 0x80FF0000 gives
        // 0xFFFF0000 here and 128 for alpha on the next line.
        selectedColor = Color.rgb(Color.red(saved), Color.green(saved), Color.blue(saved))
        alpha = Color.alpha(saved)

        // Inflate view
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_select_color, null, false)

        // id always holds the view being looked up, so if a lookup fails the exception below names
        // that view. Views such as tv_opacity and tv_title are only checked for presence and are
        // not kept.
        var id = R.id.card_view
        if (ViewFinder.findView(view, R.id.card_view) as CardView? != null) {
            id = R.id.iv_close
            val closeIcon = ViewFinder.findView(view, R.id.iv_close) as ImageView?
            if (closeIcon != null) {
                id = R.id.iv_color
                val colorPreview = ViewFinder.findView(view, R.id.iv_color) as ImageView?
                if (colorPreview != null) {
                    id = R.id.sb_alpha
                    val seekbarAlpha = ViewFinder.findView(view, R.id.sb_alpha) as ViewSeekbarAlpha?
                    if (seekbarAlpha != null) {
                        id = R.id.tv_alpha
                        val percentText = ViewFinder.findView(view, R.id.tv_alpha) as MyText?
                        if (percentText != null) {
                            id = R.id.tv_ok
                            val okText = ViewFinder.findView(view, R.id.tv_ok) as MyText?
                            if (okText != null) {
                                id = R.id.tv_opacity
                                if (ViewFinder.findView(view, R.id.tv_opacity) as MyText? != null) {
                                    id = R.id.tv_title
                                    if (ViewFinder.findView(view, R.id.tv_title) as MyText? != null) {
                                        id = R.id.view_line
                                        val lineView: View? = ViewFinder.findView(view, R.id.view_line)
                                        if (lineView != null) {
                                            id = R.id.view_picker
                                            val colorPicker = ViewFinder.findView(view, R.id.view_picker) as ViewColorPicker?
                                            if (colorPicker != null) {
                                                // The binding is built only once every lookup has
                                                // succeeded; this is the single path that returns
                                                // normally.
                                                binding = SelectColorBinding(
                                                    view as ConstraintLayout,
                                                    closeIcon,
                                                    colorPreview,
                                                    seekbarAlpha,
                                                    percentText,
                                                    okText,
                                                    lineView,
                                                    colorPicker
                                                )
                                                // The content takes 88 percent of the screen width.
                                                // The seekbar position and percent label set next
                                                // both use alpha * 100 / 255 in integer math, so
                                                // alpha 128 gives 50 and 255 gives 100.
                                                addContent(binding, 88)

                                                (binding.view1 as ImageView).setOnClickListener(ColorClickListener(this, 0))

                                                // Alpha seekbar
                                                (binding.view3 as ViewSeekbarAlpha).setOnSeekBarChange(AlphaSeekListener(8, this))
                                                (binding.view3 as ViewSeekbarAlpha).setPos(alpha * 100 / 255)

                                                // Color picker
                                                (binding.view7 as ViewColorPicker).setColorResult(TaskDispatcher(1, this))

                                                // Preview
                                                updatePreview()
                                                (binding.view4 as MyText).text = ((alpha * 100) / 255).toString() + "%"

                                                // Buttons
                                                (binding.view5 as MyText).setOnClickListener(ColorClickListener(this, 1))
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; id is then the first missing view.
        val resName = view.resources.getResourceName(id)

        throw NullPointerException("Missing required view with ID: $resName")
    }

    /**
     * Repaints the seekbar tint and the square preview from selectedColor and alpha. It is called
     * once during onCreate and can be called by anything holding this dialog.
     */
    fun updatePreview() {
        (binding.view3 as ViewSeekbarAlpha).setColor(selectedColor)
        // A fresh 150 by 150 rectangle is built on each call. Its color is the opaque selection,
        // and setAlpha applies the stored opacity on top.
        val previewDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setSize(150, 150)
            setColor(selectedColor)
            // The qualified this is needed because inside apply a bare alpha would resolve to the
            // drawable's own alpha, not the dialog's field.
            setAlpha(this@ColorPickerDialog.alpha)
        }
        (binding.view2 as ImageView).setImageDrawable(previewDrawable)
    }
}
