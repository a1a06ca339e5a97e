package app.consent

import android.content.SharedPreferences

/**
 * The user's ad-consent state, kept in SharedPreferences "consent_info". Ads are requested only
 * once consent is not required or was given.
 */
class ConsentStatus(val prefs: SharedPreferences) {
    val status: Int get() = prefs.getInt("consent_status", UNKNOWN)

    fun update(status: Int) {
        prefs.edit().putInt("consent_status", status).apply()
    }

    fun canShowAds(): Boolean = status == NOT_REQUIRED || status == OBTAINED

    companion object {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }
}
