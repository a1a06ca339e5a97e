/*
 * Confirms the language chosen on the language screen. Mode 0 saves the adapter's selection under
 * "language_app" and switches the locale when it differs, then opens HomeActivity. Any other mode
 * just closes the screen.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import com.akexorcist.localizationactivity.core.LanguageSetting
import app.settings.AppSettings
import com.ixrito.controlcenter.phonecontrol.HomeActivity
import com.ixrito.controlcenter.phonecontrol.ui.LanguageActivity
import java.util.Locale

class LanguageClickHandler(val activity: LanguageActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // When nothing is stored, or the stored value is null, the current language is
                // taken as "en".
                val language = AppSettings.getInstance(activity).c.getString("language_app", "en") ?: "en"
                // If the choice matches the saved language, all locale work is skipped, but the
                // code still navigates home.
                if (language != activity.adapter.dataObject) {
                    // dataObject must be a String, or the cast throws ClassCastException.
                    AppSettings.getInstance(activity).c.edit().putString("language_app", activity.adapter.dataObject as String).apply()
                    val lang = activity.adapter.dataObject as String
                    val delegate = activity.getLocaleDelegate()
                    val localeValue = Locale(lang)
                    // A saved locale is the current one; without it the default locale gets saved
                    var currentLocale = LanguageSetting.getDefaultLanguage(activity)
                    val savedLocale = LanguageSetting.getLanguage(activity)
                    if (savedLocale == null) {
                        LanguageSetting.setLanguage(activity, currentLocale)
                    } else {
                        currentLocale = savedLocale
                    }
                    // The check compares locale strings. For example, "en" against "en" changes
                    // nothing, while "fr" against "en" saves fr and notifies the delegate so the
                    // activity applies it.
                    if (localeValue.toString() != currentLocale.toString()) {
                        LanguageSetting.setLanguage(delegate.activity, localeValue)
                        delegate.notifyLanguageChanged()
                    }
                }
                // HomeActivity is started whether or not the language changed, and this screen is
                // then finished.
                activity.startActivity(Intent(activity, HomeActivity::class.java))
                activity.finish()
            }
            else -> {
                activity.finish()
            }
        }
    }
}
