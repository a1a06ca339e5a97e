package app.startup

import android.database.Cursor
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult

/**
 * kind selects the behaviour of every interface method, so one instance serves a single role.
 */
class ComponentHelper(
    val kind: Int,
) : AcknowledgePurchaseResponseListener
{

fun apply(t: Any): Any? {
    val c = t as Cursor
    when (kind) {
        0 -> {
            // True when the cursor has at least one row.
            return c.count > 0
        }
        else -> {
            // The first column of the next row as a long, or null once no row is left.
            if ( c.moveToNext()) {
                return c.getLong(0)
            }
            return null
        }
    }
}

override fun onAcknowledgePurchaseResponse(value: BillingResult) {
    // Kind 3: the acknowledgement needs no follow-up; a failed one is retried on the next purchase update.

}

}
