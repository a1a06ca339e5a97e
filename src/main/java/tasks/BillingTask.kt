package tasks

import billing.BillingHelper

/**
 * Connects the helper's billing client again after it was lost.
 */
class BillingTask(val kind: Int, val helper: BillingHelper) : Runnable {
    override fun run() {
        helper.client.startConnection(helper.connectionCallback)
    }
}
