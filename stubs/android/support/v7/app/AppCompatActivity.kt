package android.support.v7.app

import androidx.appcompat.app.AppCompatActivity as AndroidXActivity

/**
 * Stands for the pre-AndroidX support library's AppCompatActivity (Google Maven only), which
 * uCrop 2.2.0's UCropActivity extends: the AndroidX activity plus the two members UCropActivity
 * calls with support-library types.
 */
open class AppCompatActivity : AndroidXActivity() {
    fun setSupportActionBar(toolbar: android.support.v7.widget.Toolbar?) {
        super.setSupportActionBar(toolbar)
    }

    @JvmName("getSupportActionBar")
    fun supportLibActionBar(): ActionBar? = supportActionBar?.let { ActionBar(it) }
}
