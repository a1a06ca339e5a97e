/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), which no public Maven
 * repository serves. Only the members the app calls. It answers as a store where nothing is paid:
 * the connection comes up, product details are given for the products of its catalogue, no purchase
 * is owned, and a purchase flow ends USER_CANCELED without payment. Only a test's own call
 * (BillingClient.setTestPurchase) can put a purchase in place.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class BillingResult(val responseCode: Int, val debugMessage: String = "")

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

/** A purchase as the store reports it, from its JSON (productId, purchaseToken, purchaseState, acknowledged). */
class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)
    val purchaseToken: String get() = json.optString("purchaseToken")
    val products: List<String> get() = listOf(json.optString("productId"))
    val purchaseState: Int get() = json.optInt("purchaseState", PurchaseState.PURCHASED)
    /**
     * Settable here so acknowledgePurchase can mark the test purchase, whereas a Play library
     * Purchase never changes once it is made.
     */
    var isAcknowledged: Boolean = json.optBoolean("acknowledged", false)
        internal set

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

class ProductDetails internal constructor(val productId: String, val productType: String, formattedPrice: String) {
    class PricingPhase(val formattedPrice: String)
    class PricingPhases(val pricingPhaseList: List<PricingPhase>)
    class SubscriptionOfferDetails(val offerToken: String, val pricingPhases: PricingPhases)
    class OneTimePurchaseOfferDetails(val formattedPrice: String)

    val subscriptionOfferDetails: List<SubscriptionOfferDetails>? =
        if (productType == BillingClient.ProductType.SUBS) listOf(SubscriptionOfferDetails("offer:$productId", PricingPhases(listOf(PricingPhase(formattedPrice))))) else null
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails? =
        if (productType == BillingClient.ProductType.INAPP) OneTimePurchaseOfferDetails(formattedPrice) else null
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder {
            private var productId = ""
            private var productType = ""
            fun setProductId(productId: String) = apply { this.productId = productId }
            fun setProductType(productType: String) = apply { this.productType = productType }
            fun build() = Product(productId, productType)
        }
        companion object { @JvmStatic fun newBuilder() = Builder() }
    }
    class Builder {
        private var productList: List<Product> = emptyList()
        fun setProductList(productList: List<Product>) = apply { this.productList = productList }
        fun build() = QueryProductDetailsParams(productList)
    }
    companion object { @JvmStatic fun newBuilder() = Builder() }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails, val offerToken: String?) {
        class Builder {
            private var productDetails: ProductDetails? = null
            private var offerToken: String? = null
            fun setProductDetails(productDetails: ProductDetails) = apply { this.productDetails = productDetails }
            fun setOfferToken(offerToken: String) = apply { this.offerToken = offerToken }
            /**
             * A subscription without an offer token is accepted here, whereas the Play library's
             * build() throws for it.
             */
            fun build() = ProductDetailsParams(productDetails ?: throw IllegalArgumentException("ProductDetails is required"), offerToken)
        }
        companion object { @JvmStatic fun newBuilder() = Builder() }
    }
    class Builder {
        private var list: List<ProductDetailsParams> = emptyList()
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { this.list = list }
        /**
         * An empty list is accepted here, and launchBillingFlow then answers DEVELOPER_ERROR,
         * whereas the Play library's build() throws on an empty list.
         */
        fun build() = BillingFlowParams(list)
    }
    companion object { @JvmStatic fun newBuilder() = Builder() }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
        /**
         * An unset token builds as an empty string here, whereas the Play library's build() throws
         * when no purchase token is set.
         */
        fun build() = AcknowledgePurchaseParams(token)
    }
    companion object { @JvmStatic fun newBuilder() = Builder() }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    private val main = Handler(Looper.getMainLooper())
    var isReady = false
        private set

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_DISCONNECTED = -1
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ITEM_NOT_OWNED = 8
    }

    class Builder(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * A no-op that build() never checks, whereas the Play library's build() throws if pending
         * purchases were not enabled.
         */
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener ?: throw IllegalArgumentException("Please provide a valid listener for purchases updates."))
    }

    fun startConnection(listener: BillingClientStateListener) {
        // Ready at once and always OK, with no service to bind, whereas in the Play library
        // isReady turns true only once setup succeeds.
        isReady = true
        main.post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }
    }

    fun endConnection() { isReady = false }

    /** Answers with the catalogue entries whose id and type match the request. */
    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        if (!isReady) {
            main.post { listener.onProductDetailsResponse(BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), emptyList()) }
            return
        }
        val found = params.productList.mapNotNull { p ->
            catalogue[p.productId]?.takeIf { it.first == p.productType }?.let { ProductDetails(p.productId, it.first, it.second) }
        }
        main.post { listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK), found) }
    }

    /** No payment can be made: the flow ends USER_CANCELED, unless a test has set a purchase of this product. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // isReady is not checked here, whereas the Play library answers SERVICE_DISCONNECTED when
        // the client is not connected.
        val productId = params.productDetailsParamsList.firstOrNull()?.productDetails?.productId
            ?: return BillingResult(BillingResponseCode.DEVELOPER_ERROR)
        val purchase = testPurchase?.takeIf { productId in it.products }
        main.post {
            if (purchase != null) listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), listOf(purchase))
            else listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
        }
        return BillingResult(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val purchase = testPurchase?.takeIf { it.purchaseToken == params.purchaseToken }
        purchase?.isAcknowledged = true
        main.post { listener.onAcknowledgePurchaseResponse(BillingResult(if (purchase != null) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED)) }
    }

    companion object {
        /** The store's product setup: id to (type, formatted price). */
        private val catalogue = mapOf(
            "com.ixrito.controlcenter_year" to (ProductType.SUBS to "$19.99"),
            "com.ixrito.controlcenter_month" to (ProductType.SUBS to "$2.99"),
            "com.ixrito.controlcenter_pro" to (ProductType.INAPP to "$29.99"),
        )
        private var testPurchase: Purchase? = null

        @JvmStatic fun newBuilder(context: Context) = Builder(context)

        /** For tests only: the purchase the next matching purchase flow reports (null clears it). */
        @JvmStatic fun setTestPurchase(purchase: Purchase?) { testPurchase = purchase }
    }
}
