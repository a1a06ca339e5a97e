/*
 * Mode 0 makes the second view visible and returns Unit. Any other mode builds and returns a
 * NativeAdManager for the "language" placement.
 */
package app.callbacks

import android.view.View
import app.ads2.NativeAdManager
import com.ixrito.controlcenter.phonecontrol.ui.LanguageActivity

class LanguageAdLoader(val activity: LanguageActivity, val mode: Int) : Function0<Any> {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                activity.binding.secondView.apply { visibility = View.VISIBLE }
            }
            else -> {
                return NativeAdManager(activity
                    , "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
                    , "language")
            }
        }
        return Unit
    }

}
