/*
 * Loads an AdMob native ad for one config item and places it in a NativeView. loadAd checks
 * consent, the item config and ad-free status. If any of these blocks ads, it sets adsDisabled and
 * hides the last bound view. Otherwise it starts an AdLoader whose failure listener does the same.
 * bindView remembers the view so later results can reach it, and swaps the view's children for an
 * inflated template that holds the ad.
 */
package app.ads2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.consent.ConsentStatus
import app.data.TaskDispatcher
import app.utils.AppUtils
import app.widget.AlphaSeekListener
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.admob.admob.NativeView
import com.ixrito.controlcenter.phonecontrol.admob.item.ItemConfig
import com.sdk.myads.nativetemplates.TemplateView

/**
 * Manages loading and binding native ads to a NativeView container.
 * Encapsulates: AdLoader construction and swapping the view's content for the ad.
 */
class NativeAdManager(
    context: LocalizationActivity,
    val adUnitId: String,
    itemKey: String,
) {
    val context: Context = context
    val consent = AlphaSeekListener.getInstance(context)
    val itemConfig: ItemConfig = context.run { AppUtils.preferences(this).loadItemAds().findNativeConfig(itemKey) }

    var nativeAd: NativeAd? = null
    var view: NativeView? = null
    var adsDisabled = false
    var initialized = false

    /**
     * Binds the current native ad to the given NativeView (replaces its children with the inflated ad layout).
     */
    fun bindView(view: NativeView?) {
        if (view == null) return
        // The view is stored before the checks, so a later failure in loadAd or AdListenerAdapter
        // can still hide it through this.view.
        this.view = view
        if (adsDisabled) {
            view.visibility = View.GONE
            return
        }
        // With no ad loaded yet, the view keeps its current children.
        val ad = nativeAd ?: return
        val inflater = view.getContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val adLayoutRes = if (view.largeLayout) {
            R.layout.native_postbord
        } else {
            R.layout.native_medium
        }
        // The template is inflated without a parent so it can be added to view once the old
        // children are removed.
        val adView = inflater.inflate(adLayoutRes, null) as TemplateView
        adView.setNativeAd(ad)
        view.removeAllViews()
        view.addView(adView)
    }

    /**
     * Loads the native ad from AdMob (if allowed and enabled).
     */
    fun loadAd() {
        if ((consent.consentInfo as ConsentStatus).canShowAds() && itemConfig.shouldDisplay()) {
            val activity = context
            if (!AppUtils.isAdFree(activity)) {
                val adLoader = AdLoader.Builder(activity, adUnitId)
                    .forNativeAd(TaskDispatcher(14, this))
                    .withAdListener(AdListenerAdapter(AdListenerAdapter.AD_LISTENER_NATIVE, this))
                    .withNativeAdOptions(NativeAdOptions.Builder().build())
                    .build()
                adLoader.loadAd(AdRequest.Builder().build())
                return
            }
        }
        // Ads disabled: hide the view
        adsDisabled = true
        // If no view has been bound yet, this call returns at once; the first later bindView then
        // hides the view because adsDisabled stays true.
        bindView(view)
    }
}
