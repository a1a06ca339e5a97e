// Stands for the Localization library's LocalizationUtility (com.akexorcist:localization, not on Maven Central):
// wraps a context or its resources in the chosen language.
package com.akexorcist.localizationactivity.core

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import java.util.Locale

object LocalizationUtility {
    @JvmStatic
    fun getLocalizedContext(baseContext: Context): Context {
        val locale = currentLocale(baseContext)
        val config = baseContext.resources.configuration
        if (config.locales[0] == locale) return baseContext
        val newConfig = Configuration(config)
        newConfig.setLocales(LocaleList(locale))
        Locale.setDefault(locale)
        return baseContext.createConfigurationContext(newConfig)
    }

    @JvmStatic
    fun getLocalizedResources(baseContext: Context?, baseResources: Resources): Resources {
        if (baseContext == null) return baseResources
        val locale = currentLocale(baseContext)
        if (baseResources.configuration.locales[0] == locale) return baseResources
        val newConfig = Configuration(baseResources.configuration)
        newConfig.setLocales(LocaleList(locale))
        return baseContext.createConfigurationContext(newConfig).resources
    }

    private fun currentLocale(context: Context): Locale =
        LanguageSetting.getLanguageWithDefault(context, LanguageSetting.getDefaultLanguage(context))
}
