package app.billing

import billing.BillingHelper
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

/**
 * Hands the products of one query (query 0 = subscriptions, 1 = one-time) to callback on the
 * helper's thread; a failed query hands an empty list.
 */
class PurchaseCallback(
    val helper: BillingHelper,
    val callback: Function1<Any?, Any?>,
    val query: Int,
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        val products = if (billingResult.responseCode == 0) productDetailsList else emptyList()
        helper.handler.post { callback.invoke(products) }
    }
}
