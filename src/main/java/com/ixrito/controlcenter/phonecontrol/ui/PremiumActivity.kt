/*
 * Shows a premium upgrade screen and starts billing setup as it opens. onCreate checks that every
 * required view is present, fills three feature rows and three price options, and attaches
 * PremiumClickListener instances, each given this activity and a different integer. The third
 * price option starts as the selection, and selectPrice moves the highlight afterwards. The method
 * ends by building a BillingHelper around a new BillingClient and starting its connection.
 */
package com.ixrito.controlcenter.phonecontrol.ui

import billing.BillingHelper
import app.ui.controls.TaskRunner
import connection.ConnectionCallback
import app.binding.PremiumBinding
import app.callbacks.PremiumClickListener
import app.data.TaskDispatcher
import com.android.billingclient.api.BillingClient
import tasks.BillingTask
import util.ViewFinder

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import com.ixrito.controlcenter.phonecontrol.BaseActivity
import com.ixrito.controlcenter.phonecontrol.ui.premium.LayoutPrice
import com.ixrito.controlcenter.phonecontrol.ui.premium.ViewItem

class PremiumActivity : BaseActivity() {

    /**
     * Set only in onCreate; because it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PremiumBinding
    lateinit var selectedPrice: LayoutPrice
    lateinit var billingHelper: BillingHelper


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Uses a dark status bar style with a black scrim, so the status bar icons are drawn
        // light.
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(Color.BLACK))

        // Inflated without a parent and not attached; the root is cast to ConstraintLayout later,
        // so a different root type would throw ClassCastException there.
        val view = layoutInflater.inflate(2131558437, null, false)

        // Every listed view is required; a missing one aborts with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup casts the view it finds and falls back to missingView when the result is
        // null, so a missing id fails at once with its resource name; a view of the wrong type
        // throws ClassCastException instead.
        val closeButton = ViewFinder.findChildViewById(view, 2131362058) as ImageView? ?: missingView(2131362058)
        // This lookup keeps no result; it only checks that the view exists.
        ViewFinder.findChildViewById(view, 2131362068) as ImageView? ?: missingView(2131362068)
        ViewFinder.findChildViewById(view, 2131362349) as Space? ?: missingView(2131362349)
        ViewFinder.findChildViewById(view, 2131362376) as NestedScrollView? ?: missingView(2131362376)
        ViewFinder.findChildViewById(view, 2131362454) as TextView? ?: missingView(2131362454)
        val actionButton = ViewFinder.findChildViewById(view, 2131362472) as TextView? ?: missingView(2131362472)
        val secondaryButton = ViewFinder.findChildViewById(view, 2131362483) as TextView? ?: missingView(2131362483)
        ViewFinder.findChildViewById(view, 2131362518) as TextView? ?: missingView(2131362518)
        val priceOne = ViewFinder.findChildViewById(view, 2131362535) as LayoutPrice? ?: missingView(2131362535)
        val vMain = ViewFinder.findChildViewById(view, 2131362558) as ConstraintLayout? ?: missingView(2131362558)
        val priceTwo = ViewFinder.findChildViewById(view, 2131362559) as LayoutPrice? ?: missingView(2131362559)
        val itemOne = ViewFinder.findChildViewById(view, 2131362571) as ViewItem? ?: missingView(2131362571)
        val itemTwo = ViewFinder.findChildViewById(view, 2131362574) as ViewItem? ?: missingView(2131362574)
        val itemThree = ViewFinder.findChildViewById(view, 2131362590) as ViewItem? ?: missingView(2131362590)
        val priceThree = ViewFinder.findChildViewById(view, 2131362593) as LayoutPrice? ?: missingView(2131362593)

        val rootLayout = view as ConstraintLayout
        binding = PremiumBinding(
            rootLayout, closeButton, actionButton, secondaryButton,
            priceOne, vMain, priceTwo, itemOne, itemTwo, itemThree,
            priceThree
        )
        setContentView(rootLayout)

        paddingView(binding.vMain)

        binding.itemOne.binding.apply {
            icon.setImageResource(2131231011)
            title.setText(2131952072)
        }
        binding.itemTwo.binding.apply {
            icon.setImageResource(2131230981)
            title.setText(2131951990)
        }

        binding.itemThree.binding.apply {
            icon.setImageResource(2131230942)
            title.setText(2131951808)
        }

        binding.closeButton.setOnClickListener(PremiumClickListener(this, 0))
        binding.secondaryButton.setOnClickListener(PremiumClickListener(this, 1))
        // This assignment must come before the updateColors call below, since selectedPrice is
        // lateinit.
        selectedPrice = binding.priceThree
        // secondView and fifthView are cast to TextView before their text is set, so any other
        // view type there throws ClassCastException.
        binding.priceThree.binding.apply {
            (secondView as TextView).setText(2131952104)
            (fifthView as TextView).setText(2131952105)
        }

        binding.priceOne.binding.apply {
            (secondView as TextView).setText(2131951807)
            (fifthView as TextView).setText(2131952040)
        }

        binding.priceTwo.binding.apply {
            (secondView as TextView).setText(2131951864)
            (fifthView as TextView).setText(2131951865)
        }

        // Only the default option is recoloured here; priceOne and priceTwo are not recoloured
        // until selectPrice first runs.
        selectedPrice.updateColors(true)

        binding.priceThree.setOnClickListener(PremiumClickListener(this, 2))
        binding.priceTwo.setOnClickListener(PremiumClickListener(this, 3))
        binding.priceOne.setOnClickListener(PremiumClickListener(this, 4))

        binding.actionButton.setOnClickListener(PremiumClickListener(this, 5))

        // Wires up the billing helper and its client, then starts the connection
        val resultCallback = TaskRunner(2, this)
        // Context, callback and main-looper handler are all set before the connection is started
        // at the end.
        val helper = BillingHelper()
        helper.context = this
        helper.callback = resultCallback
        helper.handler = Handler(mainLooper)
        helper.productId = ""
        val updateListener = TaskDispatcher(7, helper)
        val builder = BillingClient.newBuilder(this)
        // Purchase updates reported by the client go to updateListener, which wraps this helper.
        builder.setListener(updateListener)
        builder.enablePendingPurchases()
        helper.client = builder.build()
        helper.connectionCallback = ConnectionCallback(14, helper)
        helper.billingTask = BillingTask(6, helper)
        billingHelper = helper
        // Needs both the built client and the connection callback stored just above; the result
        // arrives later through that callback.
        helper.client.startConnection(helper.connectionCallback)
    }

    /**
     * Expects one of the price views, since anything else fails the cast. Each option gets
     * updateColors(true) only when it equals the new choice, which clears the previous highlight
     * in the same pass.
     */
    fun selectPrice(view: View) {
        selectedPrice = view as LayoutPrice
        binding.priceOne.updateColors(binding.priceOne == selectedPrice)
        binding.priceTwo.updateColors(binding.priceTwo == selectedPrice)
        binding.priceThree.updateColors(binding.priceThree == selectedPrice)
    }

    companion object {
        const val defaultIndex = 0
    }
}
