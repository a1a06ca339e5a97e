// Stands for the Localization library's LanguageSetting (com.akexorcist:localization, not on Maven Central):
// the chosen and the default language, kept in SharedPreferences "pref_language".
package com.akexorcist.localizationactivity.core

import android.content.Context
import java.util.Locale

object LanguageSetting {
    private const val PREFERENCE_LANGUAGE = "pref_language"
    private const val KEY_LANGUAGE = "key_language"
    private const val KEY_DEFAULT_LANGUAGE = "key_default_language"

    private fun prefs(context: Context) = context.getSharedPreferences(PREFERENCE_LANGUAGE, Context.MODE_PRIVATE)

    @JvmStatic
    fun getDefaultLanguage(context: Context): Locale =
        prefs(context).getString(KEY_DEFAULT_LANGUAGE, null)?.let { toLocale(it) } ?: Locale.ENGLISH

    @JvmStatic
    fun setLanguage(context: Context, locale: Locale) {
        prefs(context).edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).apply()
    }

    /** The chosen language, or null when none was chosen yet. */
    @JvmStatic
    fun getLanguage(context: Context): Locale? = prefs(context).getString(KEY_LANGUAGE, null)?.let { toLocale(it) }

    @JvmStatic
    fun getLanguageWithDefault(context: Context, default: Locale): Locale = getLanguage(context) ?: default

    // Accepts tags ("pt-BR") and Locale.toString forms ("pt_BR").
    private fun toLocale(value: String): Locale = Locale.forLanguageTag(value.replace('_', '-'))
}
