/*
 * Handles clicks on the premium screen, choosing what to do by the action number given at
 * construction. Actions 0 to 4 go back, open a fixed link through LinkOpener, or pass the clicked
 * view to the activity's selectPrice. Any other value buys the activity's selectedPrice: it reads
 * that price's ProductDetails, gives the activity's billingHelper a new DispatchAdapter, builds
 * BillingFlowParams for a single product and launches the Play Billing flow. A toast is shown when
 * the details are missing or the launch is refused.
 */
package app.callbacks

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import app.wrapper.DispatchAdapter
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.ui.PremiumActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
import app.settings.AppSettings
import util.LinkOpener

class PremiumClickListener(
    val activity: PremiumActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // Going back through the back-press dispatcher gives any registered back callbacks the
            // chance to handle it.
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            1 -> LinkOpener.openUrl(activity, "https://t.me/ExampleStudio")
            // Actions 2, 3 and 4 share one path, and the view is force-unwrapped, so these need a
            // non-null clicked view.
            2 -> activity.selectPrice(v!!)
            3 -> activity.selectPrice(v!!)
            4 -> activity.selectPrice(v!!)
            else -> {
                // Every other action value starts a purchase, and without loaded product details
                // only a toast is shown.
                if (activity.selectedPrice.productDetails == null) {
                    Toast.makeText(activity, R.string.failed_to_load_data, Toast.LENGTH_SHORT).show()
                } else {
                    val billingManager = activity.billingHelper
                    val productDetails = activity.selectedPrice.productDetails
                    // The helper's listener and product type are both set before the flow is
                    // launched, so they are in place for this purchase.
                    billingManager.listener = DispatchAdapter(28, activity)
                    billingManager.productType = productDetails!!.productType
                    // Subscriptions are bought through the token of their first offer
                    var offerToken: String? = null
                    // Only the subscription product type looks for an offer; other product types,
                    // and subscriptions with no offers, keep a null token and are built without
                    // one.
                    if (billingManager.productType == "subs") {
                        val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
                        if (subscriptionOfferDetails != null) {
                            val firstOffer = subscriptionOfferDetails.firstOrNull() as SubscriptionOfferDetails?
                            if (firstOffer != null) {
                                offerToken = firstOffer.offerToken
                            }
                        }
                    }
                    val price =
                        if (offerToken != null) {
                            val builder1 = BillingFlowParams.ProductDetailsParams.newBuilder()
                            builder1.setProductDetails(productDetails)
                            // An empty token from the first offer throws IllegalArgumentException
                            // out of onClick before any flow starts.
                            if (TextUtils.isEmpty(offerToken)) {
                                throw IllegalArgumentException("offerToken can not be empty")
                            }
                            builder1.setOfferToken(offerToken)
                            builder1.build()
                        } else {
                            val builder2 = BillingFlowParams.ProductDetailsParams.newBuilder()
                            builder2.setProductDetails(productDetails)
                            builder2.build()
                        }
                    val productDetailsParamsList = AppSettings.singletonList(
                        price
                    )
                    val builder = BillingFlowParams.newBuilder()
                    builder.setProductDetailsParamsList(ArrayList(productDetailsParamsList))
                    val billingFlowParams = builder.build()

                    val result = (billingManager.client as BillingClient).launchBillingFlow(
                        activity,
                        billingFlowParams
                    )
                    // A code of 0 is BillingResponseCode.OK, and any other launch result shows the
                    // same failure toast; the outcome of a successful launch is not handled in
                    // this method.
                    if (result.responseCode != 0) {
                        Toast.makeText(
                            activity,
                            R.string.failed_to_load_data,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
