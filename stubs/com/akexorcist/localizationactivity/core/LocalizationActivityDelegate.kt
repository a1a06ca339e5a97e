// Stands for the Localization library's LocalizationActivityDelegate (com.akexorcist:localization, not on Maven
// Central): applies the chosen language to one activity.
package com.akexorcist.localizationactivity.core

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.Locale

class LocalizationActivityDelegate(val activity: Activity) {
    private var currentLocale: Locale? = null

    fun attachBaseContext(context: Context): Context = LocalizationUtility.getLocalizedContext(context)

    fun onCreate() {
        currentLocale = getLanguage(activity)
    }

    fun getLanguage(context: Context): Locale =
        LanguageSetting.getLanguageWithDefault(context, LanguageSetting.getDefaultLanguage(context))

    /**
     * The stored language changed: the activity is recreated in it on the next main-loop turn,
     * unless it is leaving by then (as Android drops a relaunch of a finishing activity).
     */
    fun notifyLanguageChanged() {
        currentLocale = getLanguage(activity)
        Handler(Looper.getMainLooper()).post {
            if (!activity.isFinishing && !activity.isDestroyed) activity.recreate()
        }
    }

    /** An activity shown again after the language changed elsewhere is recreated in it. */
    fun onResume() {
        val locale = getLanguage(activity)
        if (currentLocale != null && currentLocale != locale) notifyLanguageChanged()
    }
}
