/*
 * Builds the control settings screen. onCreate inflates the layout and checks that each required
 * child exists, then wraps the root in a ControlSettingsBinding. It then attaches click handlers,
 * the vibration switch and a native ad. `binding` is lateinit, so nothing may read it before
 * onCreate assigns it. The ad manager is created lazily on first read and cached, so onCreate and
 * onDestroy share one instance. If any child is missing, onCreate throws rather than showing a
 * partial screen.
 */
package com.ixrito.controlcenter.phonecontrol

import app.ads2.NativeAdManager
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Space
import app.callbacks.ActionCallbackAdapter
import com.ixrito.controlcenter.phonecontrol.admob.admob.NativeView
import com.ixrito.controlcenter.phonecontrol.custom.MyText
import com.ixrito.controlcenter.phonecontrol.custom.ViewItemSetting
import app.ui.controls.TaskRunner
import listeners.SettingClickListener
import app.settings.AppSettings
import app.binding.ControlSettingsBinding
import util.ViewFinder

class MainActivity : BaseActivitySetting() {
    lateinit var binding: ControlSettingsBinding

    /**
     * `lazy` takes TaskRunner(3, this) as its initializer: the object is built on the first read
     * of `value` and then reused, and the read is cast to NativeAdManager at each use.
     */
    val nativeAdManager = lazy(TaskRunner(3, this))


    @Override
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val inflate: View = layoutInflater.inflate(2131558432, null, false)
        // `i` always holds the ID currently being looked up. When a lookup yields null,
        // `return@run` leaves the block with `i` unchanged, so the final throw names that view.
        // For example, if the CardView is found but the next ImageView is not, `i` still holds the
        // second ID.
        var i = 2131361954
        // Each required child is looked up in turn; the first missing one is reported after this block.
        run {
            // Five of the lookups, such as this one, only check that the view exists and keep no
            // reference. The other twelve views, plus the root, go into the binding.
            if (ViewFinder.findChild(inflate, 2131361954) as CardView? == null) return@run
            i = 2131362058
            val iconLeft: ImageView = ViewFinder.findChild(inflate, 2131362058) as ImageView? ?: return@run
            i = 2131362059
            if (ViewFinder.findChild(inflate, 2131362059) as ImageView? == null) return@run
            i = 2131362077
            val imPremium: ImageView = ViewFinder.findChild(inflate, 2131362077) as ImageView? ?: return@run
            i = 2131362111
            val lTop: ConstraintLayout = ViewFinder.findChild(inflate, 2131362111) as ConstraintLayout? ?: return@run
            i = 2131362299
            if (ViewFinder.findChild(inflate, 2131362299) as Space? == null) return@run
            i = 2131362300
            if (ViewFinder.findChild(inflate, 2131362300) as Space? == null) return@run
            i = 2131362452
            if (ViewFinder.findChild(inflate, 2131362452) as MyText? == null) return@run
            i = 2131362537
            val itemOne: ViewItemSetting = ViewFinder.findChild(inflate, 2131362537) as ViewItemSetting? ?: return@run
            i = 2131362552
            val itemTwo: ViewItemSetting = ViewFinder.findChild(inflate, 2131362552) as ViewItemSetting? ?: return@run
            i = 2131362563
            val nativeView: NativeView = ViewFinder.findChild(inflate, 2131362563) as NativeView? ?: return@run
            i = 2131362564
            val itemThree: ViewItemSetting = ViewFinder.findChild(inflate, 2131362564) as ViewItemSetting? ?: return@run
            i = 2131362567
            val itemFour: ViewItemSetting = ViewFinder.findChild(inflate, 2131362567) as ViewItemSetting? ?: return@run
            i = 2131362573
            val itemFive: ViewItemSetting = ViewFinder.findChild(inflate, 2131362573) as ViewItemSetting? ?: return@run
            i = 2131362583
            val itemSix: ViewItemSetting = ViewFinder.findChild(inflate, 2131362583) as ViewItemSetting? ?: return@run

            i = 2131362591;
            val itemVibration: ViewItemSetting = ViewFinder.findChild(inflate, 2131362591) as ViewItemSetting? ?: return@run;

            i = 2131362592;
            val itemSeven: ViewItemSetting = ViewFinder.findChild(inflate, 2131362592) as ViewItemSetting? ?: return@run;

            // The root must be a ConstraintLayout, because the cast throws ClassCastException
            // otherwise.
            val constraintLayout: ConstraintLayout = inflate as ConstraintLayout
            binding = ControlSettingsBinding(constraintLayout, iconLeft, imPremium, lTop, itemOne, itemTwo, nativeView,
                itemThree, itemFour, itemFive, itemSix, itemVibration, itemSeven);

            setContentView(constraintLayout)
            // Hands the root, top bar, premium icon and left icon to the base class's setupViews
            // once the content view is set.
            setupViews(binding.root, binding.lTop, binding.imPremium, binding.iconLeft);
            // Each item gets its own SettingClickListener, whose integer 0 to 6 selects the
            // action. The indices do not follow the item names: itemTwo uses 0, itemOne uses 2 and
            // itemSeven uses 4.
            binding.itemTwo.setOnClickListener(SettingClickListener(this, 0))
            binding.itemSix.setOnClickListener(SettingClickListener(this, 1))

            binding.itemOne.setOnClickListener(SettingClickListener(this, 2))

            binding.itemThree.setOnClickListener(SettingClickListener(this, 3))

            binding.itemSeven.setOnClickListener(SettingClickListener(this, 4))

            binding.itemFour.setOnClickListener(SettingClickListener(this, 5))


            binding.itemFive.setOnClickListener(SettingClickListener(this, 6))

            // The switch shows the stored "isVibration" value, which is false when the key has
            // never been written. Its changes go to ActionCallbackAdapter(20, this).
            val isVibration = AppSettings.getInstance(this).prefs.getBoolean("isVibration", false)
            binding.itemVibration.setStatusSw(isVibration);
            binding.itemVibration.setOnSwitchListener(ActionCallbackAdapter(20, this))

            // This first read of `value` creates the ad manager. The native view is bound and then
            // an ad is requested on that same instance.
            val adManager = nativeAdManager.value as NativeAdManager
            adManager.bindView(binding.nativeView)
            (nativeAdManager.value as NativeAdManager).loadAd()
            // Returning here skips the throw, so reaching the throw means some lookup returned
            // null.
            return
        }
        // getResourceName turns the numeric ID left in `i` into its resource name for the message.
        throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(i)))
    }

    /**
     * Before base teardown, marks the shared manager as initialized and destroys its native ad.
     * The `?.` call does nothing when no ad is held.
     */
    override fun onDestroy() {
        val adManager = nativeAdManager.value as NativeAdManager
        adManager.initialized = true
        adManager.nativeAd?.destroy()
        super.onDestroy()
    }
}
