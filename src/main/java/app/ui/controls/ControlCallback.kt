/*
 * Packs several different UI callbacks into one callable type: the kind given at construction
 * picks a branch in invoke, and target is cast to the object that branch works on. Most branches
 * write a value to AppSettings, refresh a view or dialog, and then call AppUtils.sendUpdate with a
 * code for that branch. A kind paired with a target of another type fails with ClassCastException
 * on the first call, and so does an argument of the wrong type.
 */
package app.ui.controls

import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import app.utils.AppUtils
import app.settings.AppSettings
import com.android.billingclient.api.ProductDetails
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import com.ironsource.oh
import com.ironsource.sdk.controller.v_2
*/
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickWidget
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode
import com.ixrito.controlcenter.phonecontrol.service.volume.item.ItemOnline
import com.ixrito.controlcenter.phonecontrol.ui.ColorSizeActivity
import com.ixrito.controlcenter.phonecontrol.ui.PositionActivity
import com.ixrito.controlcenter.phonecontrol.ui.PremiumActivity
import com.ixrito.controlcenter.phonecontrol.ui.premium.LayoutPrice
import app.dialogs.OnlineThemeDialog
import app.listeners.AlphaSeekListener
import app.ui.adapters.SettingsAdapter

class ControlCallback(
    private val kind: Int,
    private val target: Any
) : (Any?) -> Any? {

    /**
     * The no-argument form wraps a lambda that returns Unit under kind 2, so invoking it does
     * nothing and returns Unit.
     */
    constructor() : this(2, { Unit })

    // kind selects which callback this instance stands for
    override fun invoke(p1: Any?): Any? {
        // Unit is returned for every branch except 2.
        when (kind) {
            0 -> {
                val yLevel = p1 as Float
                val fragment = target as VolumeFragment
                // When the fragment is detached and activity is null, both steps are skipped, so
                // the value is neither saved nor broadcast.
                fragment.activity?.let { activity ->
                    AppSettings.getSettings(activity).c.edit().putFloat("yVolume", yLevel).apply()
                }
                fragment.activity?.let { activity ->
                    AppUtils.sendUpdate(activity, 10)
                }
                return Unit
            }
            1 -> {
                // null is the default theme (OnlineThemeDialog applies it with saveVolume(null)).
                val item = p1 as ItemOnline?
                val fragment = target as ThemeFragment
                val dialog = OnlineThemeDialog(
                    fragment.requireContext(),
                    item,
                    AlphaSeekListener(11, fragment)
                )
                // The dialog is stored in fragment.helper before it is shown, so the fragment
                // holds a reference to it while it is open.
                fragment.helper = dialog
                dialog.show()
                return Unit
            }
            2 -> {
                val function = target as Function0<*>
                // Delegates to the wrapped function and hands back its result, which can be any
                // value.
                return function.invoke()
            }
            3 -> {
                val item = p1 as ItemMode
                val widget = target as ViewPickWidget
                // The widget collapses even when no picker listener is set, and in that case the
                // picked item is dropped.
                widget.collapse()
                widget.itemPickerResult?.onPicked(item)
                return Unit
            }
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
            4 -> return v_2.j(target as v_2, p1 as oh)
*/
            5 -> {
                val color = p1 as Int
                val activity = target as ColorSizeActivity
                AppSettings.getSettings(activity).c.edit().putInt("colorStart", color).apply()
                val binding = activity.binding
                // Builds a 150 by 150 rectangle filled with the chosen colour as the preview
                // swatch.
                val drawable = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setSize(150, 150)
                    setColor(color)
                }
                binding.imColor.setImageDrawable(drawable)
                AppUtils.sendUpdate(activity, 5)
                return Unit
            }
            6 -> {
                val yLevel = p1 as Int
                val activity = target as PositionActivity
                AppSettings.getSettings(activity).c.edit().putInt("locationY", yLevel).apply()
                AppUtils.sendUpdate(activity, 4)
                return Unit
            }
            7 -> {
                // TaskRunner kind 2 hands this instance to both product queries, and calls it
                // directly with an empty list when the billing client is not ready. Each call
                // fills only the price views whose ids appear in that list.
                val products = p1 as List<*>
                val activity = target as PremiumActivity
                @Suppress("UNCHECKED_CAST")
                val itemPrices = products as List<ProductDetails>

                for (item in itemPrices) {
                    // Matches by product id: the yearly id goes to priceThree, the monthly id to
                    // priceTwo and the lifetime id to priceOne. Any other id is ignored, and an
                    // empty list changes nothing.
                    when (item.productId) {
                        "com.ixrito.controlcenter_year" -> (activity.binding.priceThree as LayoutPrice).setKey(item)
                        "com.ixrito.controlcenter_month" -> (activity.binding.priceTwo as LayoutPrice).setKey(item)
                        "com.ixrito.controlcenter_pro" -> (activity.binding.priceOne as LayoutPrice).setKey(item)
                    }
                }
                return Unit
            }

            else -> {
                val state = p1 as String
                val adapter = target as SettingsAdapter
                // The adapter is redrawn with the new state before its uri function runs.
                adapter.dataObject = state
                adapter.notifyDataSetChanged()
                (adapter.uri as Function0<*>).invoke()
                return Unit
            }
        }
    }
}
