/*
 * Inflates the price row layout into this ConstraintLayout, checks that six child views exist, and
 * keeps five of them with the root in an ActivityBinding. setKey shows one Play Billing product in
 * that row: a period label picked by product id, and the first price it can find. updateColors
 * switches the icon, background and text colours between a selected look and an unselected look.
 * Both methods read their views from binding, so they depend on the init block having finished
 * without throwing.
 */
package com.ixrito.controlcenter.phonecontrol.ui.premium

import app.core.ActivityBinding

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.android.billingclient.api.ProductDetails
import com.ixrito.controlcenter.phonecontrol.R

import util.ViewFinder

class LayoutPrice(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Holds the root and the image and text views found in init. setKey writes to fourthView and
     * thirdView, and updateColors recolours all five.
     */
    val binding: ActivityBinding
    /**
     * Stays null until setKey runs. setKey stores the product even when it returns early without
     * showing a price.
     */
    var productDetails: ProductDetails? = null

    init {
        val inflate = View.inflate(context, R.layout.layout_price, this)
        // Look up every child view; the first one missing is reported by its resource name.
        binding = run {
            // id is set before each lookup, so when a lookup returns null the value left in id
            // names the missing view in the exception below.
            var id = 2131362062
            val iconView = ViewFinder.findChildViewById(inflate, 2131362062) as ImageView?
            if (iconView != null) {
                id = 2131362349
                // The Space only has to be present. It is not passed on to the binding.
                if ((ViewFinder.findChildViewById(inflate, 2131362349) as Space?) != null) {
                    id = 2131362458
                    val labelView = ViewFinder.findChildViewById(inflate, 2131362458) as TextView?
                    if (labelView != null) {
                        id = 2131362486
                        val priceView = ViewFinder.findChildViewById(inflate, 2131362486) as TextView?
                        if (priceView != null) {
                            id = 2131362504
                            val periodView = ViewFinder.findChildViewById(inflate, 2131362504) as TextView?
                            if (periodView != null) {
                                id = 2131362507
                                val captionView = ViewFinder.findChildViewById(inflate, 2131362507) as TextView?
                                if (captionView != null) {
                                    // View.inflate with this as the parent returns this layout, so
                                    // the cast to ConstraintLayout holds.
                                    return@run ActivityBinding(
                                        inflate as ConstraintLayout,
                                        iconView,
                                        labelView,
                                        priceView,
                                        periodView,
                                        captionView,
                                        5
                                    )
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = inflate.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    /**
     * The period text is written first. For example, "com.ixrito.controlcenter_month" gives "/"
     * plus the monthly string. Any product id other than the three listed falls back to the
     * lifetime string.
     */
    fun setKey(productDetails: ProductDetails) {
        this.productDetails = productDetails
        val productId = productDetails.productId
        val textView = binding.fourthView as TextView
        textView.setText("/" + context.getString(if (productId == "com.ixrito.controlcenter_month") R.string.SUBSCRIPTION_PERIOD_MONTHLY else if (productId == "com.ixrito.controlcenter_three_month") R.string.three_month_subs else if (productId == "com.ixrito.controlcenter_year") R.string.subs_annual else R.string.lifetime))
        val priceView = binding.thirdView as TextView
        val formattedPrice: String
        val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
        // A subscription uses the first pricing phase of its first offer. If that offer has no
        // phases, the method returns with the period already updated and the price text left as it
        // was.
        if (subscriptionOfferDetails != null && !subscriptionOfferDetails.isEmpty()) {
            val offerDetails = subscriptionOfferDetails.get(0)
            val pricingPhaseList = offerDetails.pricingPhases.pricingPhaseList
            if (pricingPhaseList.isEmpty()) {
                return
            }
            formattedPrice = offerDetails.pricingPhases.pricingPhaseList.get(0).formattedPrice
        } else {
            // A product with no subscription offers and no one-time offer also returns early,
            // leaving the price text unchanged.
            if (productDetails.oneTimePurchaseOfferDetails == null) {
                return
            }
            val oneTimePurchaseOfferDetails = productDetails.oneTimePurchaseOfferDetails!!
            formattedPrice = oneTimePurchaseOfferDetails.formattedPrice
        }
        priceView.setText(formattedPrice)
    }

    /**
     * thirdView, fifthView and secondView share one colour, while fourthView gets a separate grey
     * that differs between the two states.
     */
    fun updateColors(selected: Boolean) {
        val textColor: Int
        val parseColor: Int
        if (selected) {
            (binding.firstView as ImageView).setImageResource(R.drawable.ic_selected_price)
            setBackgroundResource(R.drawable.selected_backgroud_item_price)
            // textColor is kept so that the same value can be applied to fifthView and secondView
            // after the branch.
            textColor = -16777216
            (binding.thirdView as TextView).setTextColor(-16777216)
            parseColor = Color.parseColor("#444444")
        } else {
            (binding.firstView as ImageView).setImageResource(R.drawable.ic_unselect_price)
            setBackgroundResource(R.drawable.unselect_background_price)
            textColor = -1
            (binding.thirdView as TextView).setTextColor(-1)
            parseColor = Color.parseColor("#DBDBDB")
        }
        (binding.fourthView as TextView).setTextColor(parseColor)
        (binding.fifthView as TextView).setTextColor(textColor)
        (binding.secondView as TextView).setTextColor(textColor)
    }
}
