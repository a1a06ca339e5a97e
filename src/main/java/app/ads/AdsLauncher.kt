package app.ads

import android.app.Activity
import app.widget.AlphaSeekListener

/**
 * Starts the ads of the splash: consent is settled first, then the next step (the interstitial
 * chain) runs.
 */
class AdsLauncher(val activity: Activity, val next: () -> Any?) {
    init {
        AlphaSeekListener.getInstance(activity).gatherConsent(activity) {
            if (!activity.isFinishing && !activity.isDestroyed) next()
        }
    }
}
