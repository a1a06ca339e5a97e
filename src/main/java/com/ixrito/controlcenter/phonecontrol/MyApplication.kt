package com.ixrito.controlcenter.phonecontrol

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.bumptech.glide.d_2
import app.font.AppFonts
import localization.LocaleUtils
import java.util.Locale

class MyApplication : Application() {
    val localeHelper = LocaleUtils()

    override fun attachBaseContext(base: Context) {
        // English is written as the default on every launch, replacing any earlier value. apply()
        // writes to disk asynchronously.
        val locale = Locale.ENGLISH
        // Store English as the default language before the base context is wrapped
        base.getSharedPreferences("pref_language", Context.MODE_PRIVATE).edit()
            .putString("key_default_language", locale.toString())
            .apply()
        // The base context is wrapped before Application stores it, so every later getBaseContext
        // returns the wrapped one.
        super.attachBaseContext(d_2.s(base))
    }

    override fun getApplicationContext(): Context? {
        return d_2.s(super.getApplicationContext())
    }

    override fun getResources(): Resources? {
        return d_2.t(baseContext, super.getResources())
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        // Runs again after each configuration change.
        d_2.s(this)
    }

    override fun onCreate() {
        super.onCreate()
        AppFonts.init(this)
    }
}
