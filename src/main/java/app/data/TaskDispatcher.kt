package app.data

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.ads2.NativeAdManager
import billing.BillingHelper
import app.settings.AppSettings
import app.startup.ComponentHelper
import app.wrapper.DispatchAdapter
import callbacks.ResultCallback
import click.ColorResultListener
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.OnSuccessListener
import com.ixrito.controlcenter.phonecontrol.ui.LanguageActivity
import com.ixrito.controlcenter.phonecontrol.ui.PremiumActivity

class TaskDispatcher(
    val kind: Int,
    val target: Any?,
) : OnSuccessListener<Any?>, ColorResultListener, OnApplyWindowInsetsListener, NativeAd.OnNativeAdLoadedListener, PurchasesUpdatedListener {

    override fun onSuccess(o: Any?) {
        val lambda = this.target as ResultCallback
        lambda.invoke(o)
    }

    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // 7 = status bars, navigation bars and caption bar
        val bars = windowInsets.getInsets(7)
        val right = (this.target as LanguageActivity).binding
        (right.rootView as ConstraintLayout).setPadding(bars.left, 0, bars.right, bars.bottom)
        (right.thirdView as ConstraintLayout).setPadding(bars.left, bars.top, bars.right, 0)
        return windowInsets
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?,
    ) {
        val responseCode = billingResult.responseCode
        val main = this.target as BillingHelper
        // 0 = OK, 1 = user canceled
        if (responseCode == 0 && purchases != null) {
            // Only completed purchases unlock premium; pending ones wait for a later update
            val hasCompletedPurchase = purchases.any { it.purchaseState != Purchase.PurchaseState.PENDING }
            if (hasCompletedPurchase) {
                val isSubscription = main.productType == "subs"
                val appContext = main.context as Context
                if (isSubscription) {
                    AppSettings.getInstance(appContext).preferences.edit().putBoolean("app_premium", true).apply()
                } else {
                    AppSettings.getInstance(appContext).preferences.edit().putBoolean("isPremiumInApp", true).apply()
                }
                val listener = main.listener as DispatchAdapter?
                if (listener != null) {
                    val premiumActivity = listener.target as PremiumActivity
                    premiumActivity.setResult(-1)
                    Toast.makeText(premiumActivity, 2131951724, Toast.LENGTH_SHORT).show()
                    premiumActivity.finish()
                }
            }
            for (purchase in (purchases as Iterable<Purchase>)) {
                // PENDING marks a purchase not paid yet
                val isPendingOrPurchased = purchase.purchaseState != Purchase.PurchaseState.PENDING
                val isNotAcknowledged = !purchase.isAcknowledged
                if (isPendingOrPurchased && isNotAcknowledged) {
                    val j = purchase.purchaseToken
                    if (j == null) {
                        throw IllegalArgumentException("Purchase token must be set")
                    }
                    val builder = AcknowledgePurchaseParams.newBuilder()
                    builder.setPurchaseToken(j)
                    val acknowledgeParams = ComponentHelper(3)
                    (main.client as BillingClient).acknowledgePurchase(builder.build(), acknowledgeParams)
                }
            }
            return
        }
        if (responseCode == 1) {
            val listener = main.listener as DispatchAdapter?
            if (listener != null) {
                val premiumActivity = listener.target as PremiumActivity
                Toast.makeText(premiumActivity, 2131951751, Toast.LENGTH_SHORT).show()
                return
            }
            return
        }
        val listener = main.listener as DispatchAdapter?
        if (listener != null) {
            val premiumActivity = listener.target as PremiumActivity
            Toast.makeText(premiumActivity, 2131951751, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val nativeAdManager = this.target as NativeAdManager
        if (nativeAdManager.initialized) {
            nativeAd.destroy()
        } else {
            nativeAdManager.nativeAd = nativeAd
            nativeAdManager.bindView(nativeAdManager.view)
        }
    }
}
