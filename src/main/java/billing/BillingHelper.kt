package billing

import android.content.Context
import android.os.Handler
import com.android.billingclient.api.BillingClient
import connection.ConnectionCallback
import tasks.BillingTask

/**
 * Billing state of the premium screen: the client, what runs once it is connected (callback), and
 * the purchase in progress (its product type and the listener that gets its outcome).
 */
class BillingHelper {
    lateinit var context: Context
    var callback: Function0<Any>? = null
    lateinit var handler: Handler
    var productId = ""
    lateinit var client: BillingClient
    lateinit var connectionCallback: ConnectionCallback
    lateinit var billingTask: BillingTask
    var listener: Any? = null
    var productType = ""
}
