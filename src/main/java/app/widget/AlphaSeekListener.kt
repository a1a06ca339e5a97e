package app.widget

import android.app.Activity
import android.content.Context
import app.consent.ConsentStatus

/**
 * App-wide consent manager: holds the consent state that gates every ad request.
 */
class AlphaSeekListener private constructor(context: Context) {
    val consentInfo = ConsentStatus(context.getSharedPreferences("consent_info", Context.MODE_PRIVATE))

    /**
     * Settles the consent state before ads start, then runs onDone. This build has no consent form
     * (no consent SDK), so an undecided state is recorded as not required.
     */
    fun gatherConsent(activity: Activity, onDone: () -> Unit) {
        val status = consentInfo
        if (status.status == ConsentStatus.UNKNOWN) status.update(ConsentStatus.NOT_REQUIRED)
        onDone()
    }

    companion object {
        @Volatile
        private var instance: AlphaSeekListener? = null

        @JvmStatic
        fun getInstance(context: Context): AlphaSeekListener =
            instance ?: synchronized(this) { instance ?: AlphaSeekListener(context.applicationContext).also { instance = it } }
    }
}
