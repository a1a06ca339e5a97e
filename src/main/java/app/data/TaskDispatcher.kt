package app.data

import android.content.Context
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
*/
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.ads2.NativeAdManager
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import app.click.ClickTask
import app.components.ComponentCreator
import app.components.QualifiedKey
import app.core.DownloadBinding
import app.core.TransportContext
import app.instance.AppInstance
import app.listeners.PlatformInfo
import app.metrics.LogEventDroppedCounts
import app.priority.PriorityMapper
import app.reporting.ReportController
import app.reporting.ResponseHandler
import app.scheduler.CursorCallback
*/
import billing.BillingHelper
import app.settings.AppSettings
import app.startup.ComponentHelper
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import app.startup.DatabaseHelper
import app.startup.LogEventCountQuery
import app.sync.TransactionBlock
import app.upload.MetricsState
import app.upload.TransportContextStore
*/
import app.wrapper.DispatchAdapter
import callbacks.ResultCallback
import click.ColorResultListener
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.ads.nativead.NativeAd
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import com.google.android.gms.internal.ads.ye
*/
import com.google.android.gms.tasks.OnSuccessListener
import com.ixrito.controlcenter.phonecontrol.ui.LanguageActivity
import com.ixrito.controlcenter.phonecontrol.ui.PremiumActivity
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Executor
*/

class TaskDispatcher(
    val kind: Int,
    val target: Any?,
) : OnSuccessListener<Any?>, ColorResultListener, OnApplyWindowInsetsListener, NativeAd.OnNativeAdLoadedListener, PurchasesUpdatedListener {

    override fun onSuccess(o: Any?) {
        val lambda = this.target as ResultCallback
        lambda.invoke(o)
    }

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
    override fun closeItem(): Any? {
        when (this.kind) {
            2 -> {
                val helper = this.target as DatabaseHelper
                val listBuilder = ye(1)
                val mutableMap: MutableMap<Any, Any> = HashMap()
                val readableDatabase: SQLiteDatabase = helper.getDatabase()
                readableDatabase.beginTransaction()
                try {
                    val logEventDroppedCounts = DatabaseHelper.withCursor(
                        readableDatabase.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf(),
                        ),
                        CursorCallback(helper, mutableMap, listBuilder, 3),
                    ) as LogEventDroppedCounts
                    readableDatabase.setTransactionSuccessful()
                    return logEventDroppedCounts
                } finally {
                    readableDatabase.endTransaction()
                }
            }
            3 -> {
                val helper2 = this.target as DatabaseHelper
                val currentTimeMs: Long = helper2.clock.getTime() - helper2.config.retentionMs
                val integer = helper2.inTransaction(LogEventCountQuery(helper2, currentTimeMs)) as Int
                return integer
            }
            4 -> {
                val helper3 = (this.target as MetricsState).store as DatabaseHelper
                val writableDatabase: SQLiteDatabase = helper3.getDatabase()
                writableDatabase.beginTransaction()
                try {
                    writableDatabase.compileStatement("DELETE FROM log_event_dropped").execute()
                    writableDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + helper3.clock.getTime()).execute()
                    writableDatabase.setTransactionSuccessful()
                } finally {
                    writableDatabase.endTransaction()
                }
                return null
            }
            else -> {
                val store = this.target as TransportContextStore
                val database: SQLiteDatabase = (store.eventStore as DatabaseHelper).getDatabase()
                database.beginTransaction()
                val list = ArrayList<TransportContext>()
                try {
                    val cursor: Cursor = database.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf(),
                    )
                    try {
                        while (cursor.moveToNext()) {
                            val builder = TransportContext.builder()
                            builder.setBackendName(cursor.getString(1))
                            builder.setPriority(PriorityMapper.fromInt(cursor.getInt(2)))
                            val string = cursor.getString(3)
                            builder.extras = if (string != null) Base64.decode(string, 0) else null
                            list.add(builder.build())
                        }
                    } finally {
                        cursor.close()
                    }
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                // Scheduling happens outside the transaction
                for (context in list) {
                    store.scheduler.schedule(context, 1, false)
                }
                return null
            }
        }
    }

*/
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

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
    override fun createComponent(
        t: DownloadBinding?
    ): Any? {
        return when (this.kind) {
            9 -> {
                this.target
            }
            else -> {
                ReportController(
                    t!!.get(Context::class.java) as Context,
                    (t.get(AppInstance::class.java) as AppInstance).key(),
                    t.getSet(QualifiedKey.of(ResponseHandler::class.java)),
                    t.getProvider(PlatformInfo::class.java),
                    t.getOptional(this.target as QualifiedKey<Executor>) as Executor
                )
            }
        }
    }

*/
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
