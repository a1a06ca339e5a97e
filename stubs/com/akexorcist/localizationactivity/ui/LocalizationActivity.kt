// Stands for the Localization library's LocalizationActivity (com.akexorcist:localization, not on Maven Central):
// an AppCompatActivity shown in the chosen language.
package com.akexorcist.localizationactivity.ui

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate

abstract class LocalizationActivity : AppCompatActivity() {
    private val localizationDelegate by lazy { LocalizationActivityDelegate(this) }

    fun getLocaleDelegate(): LocalizationActivityDelegate = localizationDelegate

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(localizationDelegate.attachBaseContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        localizationDelegate.onCreate()
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        localizationDelegate.onResume()
    }
}
