// Stands for the Localization library's LocalizationApplicationDelegate (com.akexorcist:localization, not on
// Maven Central): the Application's context and resources in the chosen language.
package com.akexorcist.localizationactivity.core

import android.content.Context
import android.content.res.Resources

class LocalizationApplicationDelegate {
    fun attachBaseContext(context: Context): Context = LocalizationUtility.getLocalizedContext(context)

    fun getApplicationContext(applicationContext: Context): Context = LocalizationUtility.getLocalizedContext(applicationContext)

    fun getResources(appContext: Context?, resources: Resources): Resources =
        LocalizationUtility.getLocalizedResources(appContext, resources)

    fun onConfigurationChanged(context: Context) {
        LocalizationUtility.getLocalizedContext(context)
    }
}
