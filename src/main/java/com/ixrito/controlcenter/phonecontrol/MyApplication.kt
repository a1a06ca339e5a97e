/*
 * Routes the application context, resources and configuration changes through one
 * LocalizationApplicationDelegate so locale handling applies app-wide. attachBaseContext records
 * English as the default language before the delegate wraps the base context, and onCreate
 * initializes the app fonts once.
 */
package com.ixrito.controlcenter.phonecontrol

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import app.font.AppFonts
import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate
import java.util.Locale

class MyApplication : Application() {
    val localeHelper = LocalizationApplicationDelegate()

    override fun attachBaseContext(base: Context) {
        // Locale.ENGLISH.toString() yields "en", which is the value stored under
        // "key_default_language".
        val locale = Locale.ENGLISH
        // Store English as the default language before the base context is wrapped
        base.getSharedPreferences("pref_language", Context.MODE_PRIVATE).edit()
            .putString("key_default_language", locale.toString())
            .apply()
        // The preference is written before this call so the delegate can read it while wrapping;
        // apply() updates the in-memory preferences at once.
        super.attachBaseContext(localeHelper.attachBaseContext(base))
    }

    override fun getApplicationContext(): Context? {
        return localeHelper.getApplicationContext(super.getApplicationContext())
    }

    override fun getResources(): Resources? {
        return localeHelper.getResources(baseContext, super.getResources())
    }

    /**
     * Each configuration change is forwarded to the delegate after the framework's own handling.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        localeHelper.onConfigurationChanged(this)
    }

    override fun onCreate() {
        super.onCreate()
        AppFonts.init(this)
    }
}
