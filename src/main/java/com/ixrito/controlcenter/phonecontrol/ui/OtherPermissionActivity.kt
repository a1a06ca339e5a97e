/*
 * Shows two permission rows and sets up how they are requested. onCreate inflates a layout and
 * checks that each required child view is present, throwing if one is missing. It then wraps the
 * found views in an ActivityBinding. Each of the two LayoutRequestPermission rows gets its labels,
 * a granted status and a PermissionClickListener. The status is read from AppSettings once, while
 * onCreate runs.
 */
package com.ixrito.controlcenter.phonecontrol.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.PermissionClickListener
import app.core.ActivityBinding
import app.settings.AppSettings
import util.ViewFinder
import com.ixrito.controlcenter.phonecontrol.BaseActivitySetting
import com.ixrito.controlcenter.phonecontrol.custom.LayoutRequestPermission
import com.ixrito.controlcenter.phonecontrol.custom.MyText

class OtherPermissionActivity : BaseActivitySetting() {
    /**
     * Assigned only after every required view has been found in onCreate; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityBinding

    companion object {
        @JvmField
        val initialValue = 0
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558434, null, false)
        // id always holds the id currently being looked up, so if a lookup returns null the
        // exception at the end names exactly that view.
        var id = 2131362056
        // This lookup and the two MyText lookups are presence checks only; their results are not
        // kept in the binding.
        if ((ViewFinder.findChildView(view, 2131362056) as ImageView?) != null) {
            id = 2131362058
            val imBack = ViewFinder.findChildView(view, 2131362058) as ImageView?
            if (imBack != null) {
                id = 2131362077
                val imPremium = ViewFinder.findChildView(view, 2131362077) as ImageView?
                if (imPremium != null) {
                    id = 2131362108
                    val permission = ViewFinder.findChildView(view, 2131362108) as LayoutRequestPermission?
                    if (permission != null) {
                        id = 2131362109
                        val permissionPhone = ViewFinder.findChildView(view, 2131362109) as LayoutRequestPermission?
                        if (permissionPhone != null) {
                            id = 2131362111
                            val lTop = ViewFinder.findChildView(view, 2131362111) as ConstraintLayout?
                            if (lTop != null) {
                                id = 2131362452
                                if ((ViewFinder.findChildView(view, 2131362452) as MyText?) != null) {
                                    id = 2131362458
                                    if ((ViewFinder.findChildView(view, 2131362458) as MyText?) != null) {
                                        // The cast throws ClassCastException, not the missing-view
                                        // exception, if the inflated root is not a
                                        // ConstraintLayout.
                                        val root = view as ConstraintLayout
                                        // Argument order fixes the slots: firstView is imBack,
                                        // secondView imPremium, thirdView the other-permission
                                        // row, fourthView the phone row and fifthView lTop, and
                                        // every cast below depends on that mapping.
                                        binding = ActivityBinding(root, imBack, imPremium, permission, permissionPhone, lTop, 2)
                                        setContentView(root)
                                        setupViews(
                                            binding.rootView as ConstraintLayout,
                                            binding.fifthView as ConstraintLayout,
                                            binding.secondView as ImageView,
                                            binding.firstView as ImageView
                                        )
                                        val permissionLayout = binding.thirdView as LayoutRequestPermission
                                        // Each row is labelled through its own child TextViews
                                        // with ids 2131362507 and 2131362458; the !! throws
                                        // NullPointerException if a row lacks either child.
                                        permissionLayout.findViewById<TextView>(2131362507)!!.setText(2131951813)
                                        permissionLayout.findViewById<TextView>(2131362458)!!.setText(2131951812)
                                        val permissionPhoneLayout = binding.fourthView as LayoutRequestPermission
                                        permissionPhoneLayout.findViewById<TextView>(2131362507)!!.setText(2131951973)
                                        permissionPhoneLayout.findViewById<TextView>(2131362458)!!.setText(2131951972)
                                        (binding.thirdView as LayoutRequestPermission).setStatus(
                                            AppSettings.isOtherPermissionGranted(
                                                this
                                            )
                                        )
                                        // The phone row shows granted when AppSettings reports
                                        // READ_PHONE_STATE as granted, while the other row uses
                                        // isOtherPermissionGranted. The rows then get
                                        // PermissionClickListener index 0 for the other-permission
                                        // row and 1 for the phone row.
                                        val canAccess = AppSettings.isPermissionGranted(
                                            this,
                                            "android.permission.READ_PHONE_STATE"
                                        )
                                        (binding.fourthView as LayoutRequestPermission).setStatus(
                                            canAccess
                                        )
                                        (binding.thirdView as LayoutRequestPermission).setOnClickListener(
                                            PermissionClickListener(this, 0)
                                        )
                                        (binding.fourthView as LayoutRequestPermission).setOnClickListener(
                                            PermissionClickListener(this, 1)
                                        )
                                        // Normal exit; any path that drops out of the nested
                                        // checks reaches the throw below.
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null; getResourceName turns the numeric id held in
        // id into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
