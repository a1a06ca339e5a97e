package connection

import billing.BillingHelper
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/**
 * Connection state of the helper's billing client: once set up, the helper's callback runs (the
 * product query); a lost connection is retried by the helper's billingTask 3 s later.
 */
class ConnectionCallback(val kind: Int, val helper: BillingHelper) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == 0) {
            helper.callback?.invoke()
        }
    }

    override fun onBillingServiceDisconnected() {
        helper.handler.postDelayed(helper.billingTask, 3000L)
    }
}
