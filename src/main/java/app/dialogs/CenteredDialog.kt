/*
 * Base for dialogs that show content centered in a title-less window with a transparent
 * background. Each content view is sized to a percentage of the screen width. Subclasses call
 * super.onCreate and then addContent.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import base.ContentBinding

abstract class CenteredDialog(context: Context) : Dialog(context) {

    val container = LinearLayout(context)

    init {
        // This must run before setContentView, and init runs before onCreate, so the order holds.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        container.gravity = Gravity.CENTER
    }

    fun addContent(binding: ContentBinding, widthPercent: Int) {
        val screenWidth = context.resources.displayMetrics.widthPixels
        // Integer math truncates: 1080 px at 88 gives 950, since 95040 / 100 is 950.4.
        val width = screenWidth * widthPercent / 100

        container.addView(
            binding.root,
            width,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(container)
    }
}
