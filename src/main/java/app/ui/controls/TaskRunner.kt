/*
 * Runs one of four jobs picked by kind, each against a target cast to the type it needs. It
 * downloads and parses the online theme list for ThemeFragment, opens the system accessibility
 * settings for PermissionActivity, queries billing product details for PremiumActivity, or builds
 * a NativeAdManager for MainActivity. Results go back through the fragment's handler or through
 * ControlCallback kind 7 rather than through the return value, which is Unit in every branch
 * except the last.
 */
package app.ui.controls

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import com.ixrito.controlcenter.phonecontrol.MainActivity
import com.ixrito.controlcenter.phonecontrol.service.ServiceAccessibility
import com.ixrito.controlcenter.phonecontrol.service.volume.item.ItemOnline
import com.ixrito.controlcenter.phonecontrol.ui.PermissionActivity
import com.ixrito.controlcenter.phonecontrol.ui.PremiumActivity
import app.utils.AppUtils
import app.ads2.NativeAdManager
import app.billing.PurchaseCallback
import app.api.WallpaperApi
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import java.util.ArrayList

class TaskRunner(private val kind: Int, private val target: Any) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val fragment = target as ThemeFragment

                val listData = StringBuilder()
                // url.openStream blocks on network I/O, so kind 0 has to be invoked off the main
                // thread, where Android rejects network calls. Any failure while resolving,
                // opening or reading yields an empty string.
                var json = try {
                    val url =
                        URL(WallpaperApi.resolve("https://files.example/volume.json"))
                    val bufferedReader = BufferedReader(InputStreamReader(url.openStream()))
                    try {
                        var line: String?
                        while (bufferedReader.readLine().also { line = it } != null) {
                            // Lines are joined without their line breaks, which does not change
                            // how the JSON parses.
                            listData.append(line)
                        }
                    } finally {
                        bufferedReader.close()
                    }
                    listData.toString()
                } catch (e: Exception) {
                    ""
                }
                try {

                    // An empty download skips parsing, and a parse error is swallowed, so in both
                    // cases the items stay untouched.
                    if (json.isNotEmpty() == true) {
                        val type = object : TypeToken<ArrayList<ItemOnline>>() {}.type
                        val list = Gson().fromJson<ArrayList<ItemOnline>?>(json, type)

                        // The items are added on the handler's thread rather than here, and only
                        // when Gson returned a list. A null handler drops them.
                        list?.let { fragment.handler?.post { fragment.items.addAll(it) } }
                    }
                } catch (e: Exception) {
                }

                // This is posted whether or not the download succeeded, and after the item
                // addition, so the view refreshes either way.
                fragment.handler?.post(ViewUpdateTask(fragment, 0))
                return Unit
            }

            1 -> {
                val activity = target as PermissionActivity
                val intentAccess = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY)
                val actionHighlightMappingNeededIntent =
                    ":settings:show_fragment_args"
                val actionDisplayPowerOverlaySettings =
                    "${activity.packageName}/${ServiceAccessibility::class.java.name}"
                val bundle = Bundle().apply {
                    putString(
                        ":settings:fragment_args_key",
                        actionDisplayPowerOverlaySettings
                    )
                }
                intentAccess.putExtra(
                    ":settings:fragment_args_key",
                    actionDisplayPowerOverlaySettings
                ).putExtra(
                    actionHighlightMappingNeededIntent,
                    bundle
                )
                AppUtils.startIntent(activity, intentAccess)
                return Unit
            }

            2 -> {
                val activity = target as PremiumActivity

                val manager = activity.billingHelper

                val productIds = arrayOf(
                    "com.ixrito.controlcenter_year",
                    "com.ixrito.controlcenter_month",
                    "com.ixrito.controlcenter_pro"
                )

                val callback = ControlCallback(7, activity)
                val client = manager.client

                val takeUnless = client.isReady
                if (!takeUnless) {
                    // When the client is not ready, the price views get an empty list right away
                    // and keep their current content.
                    callback.invoke(emptyList<Any>())
                } else {
                    val subsProducts = arrayListOf<Any>()
                    val inAppProducts = arrayListOf<Any>()

                    // Walks the three ids in order and sorts them by product type, which gives two
                    // subscription products and one in-app product, one list per query below.
                    repeat(productIds.size) { index ->
                        val id = productIds[index]

                        // The lifetime purchase is an in-app product, the others are subscriptions
                        if (id == "com.ixrito.controlcenter_pro") {
                            val product = QueryProductDetailsParams.Product.newBuilder()
                            product.setProductId(id)
                            product.setProductType("inapp")
                            inAppProducts.add(product.build())
                        } else {
                            val product = QueryProductDetailsParams.Product.newBuilder()
                            product.setProductId(id)
                            product.setProductType("subs")
                            subsProducts.add(product.build())
                        }
                    }

                    val subsParams = QueryProductDetailsParams.newBuilder()
                    @Suppress("UNCHECKED_CAST")
                    subsParams.setProductList(subsProducts as List<QueryProductDetailsParams.Product>)

                    // Both queries run asynchronously and share the same ControlCallback, so each
                    // result fills only the price views for its own products. The two
                    // PurchaseCallback instances differ only in their last argument: 0 for the
                    // subscription query and 1 for the in-app query.
                    client.queryProductDetailsAsync(
                        subsParams.build(),
                        PurchaseCallback(
                            manager,
                            callback,
                            0
                        )
                    )

                    val inAppParams = QueryProductDetailsParams.newBuilder()
                    @Suppress("UNCHECKED_CAST")
                    inAppParams.setProductList(inAppProducts as List<QueryProductDetailsParams.Product>)

                    client.queryProductDetailsAsync(
                        inAppParams.build(),
                        PurchaseCallback(
                            manager,
                            callback,
                            1
                        )
                    )
                }


                return Unit
            }

            else -> {
                val activity = target as MainActivity
                // This is the only branch whose return value matters: it hands back a new
                // NativeAdManager to the caller.
                return NativeAdManager(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", "control")
            }
        }
    }
}
