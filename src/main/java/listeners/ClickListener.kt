package listeners

import android.content.Intent
import android.view.View
import androidx.activity.ComponentActivity
import com.ixrito.controlcenter.phonecontrol.ui.PremiumActivity

/**
 * Top-bar clicks of the settings screens: kind 0 is the back button, kind 1 the premium icon,
 * which opens the paywall.
 */
class ClickListener(val activity: ComponentActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            else -> activity.startActivity(Intent(activity, PremiumActivity::class.java))
        }
    }
}
