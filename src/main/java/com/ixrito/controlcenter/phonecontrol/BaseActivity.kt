/*
 * Locks the activity to portrait, draws it edge to edge, and offers paddingView, which pads a view
 * by the window insets it receives.
 */
package com.ixrito.controlcenter.phonecontrol

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import insets.PaddingInsetsListener

@Suppress("DEPRECATION")
open class BaseActivity : LocalizationActivity() {

    companion object{
        const val DEFAULT_CODE = 0
    }

    fun paddingView(view: View){
        ViewCompat.setOnApplyWindowInsetsListener(view, PaddingInsetsListener(view))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Both run before super.onCreate, so the orientation and edge-to-edge window are set
        // before any content is created.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
    }
}
