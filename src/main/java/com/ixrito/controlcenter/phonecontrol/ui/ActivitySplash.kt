/*
 * Builds the splash screen by inflating its layout by hand and checking that three required child
 * views exist. It then wraps the root in LayoutHolderBinding, sets it as content and passes
 * control to AdsLauncher with a SplashStep built on this activity. If any required view is absent,
 * it throws instead of showing the screen.
 */
package com.ixrito.controlcenter.phonecontrol.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ads.AdsLauncher
import app.ads2.InterstitialManager
import app.binding.LayoutHolderBinding
import app.callbacks.SplashStep
import com.ixrito.controlcenter.phonecontrol.BaseActivity
import com.ixrito.controlcenter.phonecontrol.custom.ImageLoad
import com.ixrito.controlcenter.phonecontrol.custom.MyText

class ActivitySplash : BaseActivity() {
    @JvmField var presenter: InterstitialManager? = null
    lateinit var binding: LayoutHolderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent so the root can be cast to ConstraintLayout and handed to
        // setContentView directly.
        val view = layoutInflater.inflate(2131558438, null, false)
        // Id of the view being checked, reported if it is missing from the layout
        var id = 2131362056
        // The checks are nested and stop at the first view that is not found; each one updates id
        // before its lookup, so the message below names the view that failed.
        if (ViewBindings.findChildViewById<View>(view, 2131362056) as ImageView? != null) {
            id = 2131362070
            if (ViewBindings.findChildViewById<View>(view, 2131362070) as ImageLoad? != null) {
                id = 2131362449
                if (ViewBindings.findChildViewById<View>(view, 2131362449) as MyText? != null) {
                    val layout = view as ConstraintLayout
                    binding = LayoutHolderBinding(layout, 0)
                    setContentView(layout)
                    paddingView(binding.root)

                    AdsLauncher(this, SplashStep(this, 0))
                    // This return is reached only when every lookup succeeded, and it skips the
                    // throw.
                    return
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        const val defaultValue = 0
    }
}
