/*
 * Shows a RecyclerView list with a native ad slot below it. onCreate checks each required child of
 * the inflated layout in order and throws with the name of the first one missing. It then attaches
 * a window-insets listener, the list adapter and two image click handlers, and starts the ad load.
 * The lazily created adLoader is shared by onCreate, which binds and loads it, and onDestroy,
 * which marks it and releases its ad.
 */
package com.ixrito.controlcenter.phonecontrol.ui

import app.ui.adapters.SettingsAdapter
import app.ads2.NativeAdManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.LanguageAdLoader
import app.callbacks.LanguageClickHandler
import com.ixrito.controlcenter.phonecontrol.BaseActivity
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.admob.admob.NativeView
import com.ixrito.controlcenter.phonecontrol.custom.MyText
import app.core.ActivityBinding
import app.data.TaskDispatcher
import util.ViewFinder

class LanguageActivity : BaseActivity() {

    lateinit var binding: ActivityBinding
    lateinit var adapter: SettingsAdapter

    /**
     * Created on first use, for the "language" placement. A failed load hides the ad slot and a
     * loaded ad fills it. Once the activity is destroyed, it does neither.
     */
    val adLoader: NativeAdManager by lazy {
        LanguageAdLoader(this, 1).invoke() as NativeAdManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558431, null, false)
        // Required children are looked up in turn; the first missing one is reported below
        var missingId = 2131362058
        // Runs once: a null lookup breaks out with missingId naming that child, and the success
        // path returns before the throw.
        bind@ do {
            val imBack = ViewFinder.findChild(view, missingId) as ImageView? ?: break@bind
            missingId = 2131362065
            val imDone = ViewFinder.findChild(view, missingId) as ImageView? ?: break@bind
            missingId = 2131362111
            val lTop = ViewFinder.findChild(view, missingId) as ConstraintLayout? ?: break@bind
            missingId = 2131362295
            val rvLanguage = ViewFinder.findChild(view, missingId) as RecyclerView? ?: break@bind
            missingId = 2131362349
            // The Space and MyText children are only checked for presence and are not kept in the
            // binding.
            if ((ViewFinder.findChild(view, missingId) as Space?) == null) break@bind
            missingId = 2131362452
            if ((ViewFinder.findChild(view, missingId) as MyText?) == null) break@bind
            missingId = 2131362563
            val nativeView = ViewFinder.findChild(view, missingId) as NativeView? ?: break@bind

            val root = view as ConstraintLayout
            binding = ActivityBinding(root, imBack, imDone, lTop, rvLanguage, nativeView, 1)
            setContentView(root)
            ViewCompat.setOnApplyWindowInsetsListener(binding.root as ConstraintLayout, TaskDispatcher(11, this))

            // The adapter gets its own LanguageAdLoader built with 0, separate from the one built
            // with 1 behind adLoader.
            adapter = SettingsAdapter(LanguageAdLoader(this, 0))

            (binding.fourthView as RecyclerView).adapter = adapter
            (binding.fourthView as RecyclerView).layoutManager = LinearLayoutManager(this)

            (binding.secondView as ImageView).setOnClickListener(LanguageClickHandler(this, 0))
            (binding.firstView as ImageView).setOnClickListener(LanguageClickHandler(this, 1))

            // The NativeView is bound before loadAd starts, so a result has its slot to hide or
            // fill.
            adLoader.bindView(binding.fifthView as NativeView)
            adLoader.loadAd()
            return
        } while (false)
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        // Because adLoader is lazy, reading it here creates it if onCreate never reached it.
        val manager = adLoader
        // The flag is set before the ad is released and before super.onDestroy, so the manager is
        // marked first. The ?. call skips destroy when nativeAd is null.
        manager.initialized = true
        manager.nativeAd?.destroy()
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
