/*
 * Lets the user choose one of four start positions and saves the choice. onCreate inflates the
 * layout, checks every required view and fills a PositionBinding. It then wires the four position
 * images to PositionClickListener and the ViewDrawPosition to a ControlCallback. Finally it
 * highlights the position stored under positionStart. setPosition saves a new position with a
 * matching locationY, calls AppUtils.sendUpdate with 4 and redraws the highlight through
 * highlightPosition.
 */
package com.ixrito.controlcenter.phonecontrol.ui

import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.PositionBinding
import app.callbacks.PositionClickListener
import app.settings.AppSettings
import app.ui.controls.ControlCallback
import app.utils.AppUtils
import util.ViewFinder
import com.ixrito.controlcenter.phonecontrol.BaseActivitySetting
import com.ixrito.controlcenter.phonecontrol.custom.MyText
import com.ixrito.controlcenter.phonecontrol.custom.ViewDrawPosition

class PositionActivity : BaseActivitySetting() {
    lateinit var binding: PositionBinding

    /**
     * Stores positionStart, then locationY: 50 for positions 0 and 2, and 0 for any other value,
     * including out-of-range ones. Example: setPosition(2) writes 2 and 50, calls sendUpdate(this,
     * 4) and highlights imPos2 with the preview set non-horizontal, while setPosition(3) writes 3
     * and 0 and sets the preview horizontal. Each value goes through its own edit and apply, so
     * the two are written separately.
     */
    fun setPosition(positionStart: Int) {
        val sharedPref = AppSettings.getPrefs(this).c
        sharedPref.edit().putInt("positionStart", positionStart).apply()

        when (positionStart) {
            0, 2 -> {
                AppSettings.getPrefs(this).c.edit().putInt("locationY", 50).apply()
            }
            else -> {
                AppSettings.getPrefs(this).c.edit().putInt("locationY", 0).apply()
            }
        }
        AppUtils.sendUpdate(this, 4)
        highlightPosition(positionStart)
    }

    /**
     * Resets all four images to background 2131230874 before giving the active one 2131230875, so
     * exactly one image is marked for values 0 to 3 and none for any other value. setHor is true
     * only for 1 and 3, the same positions for which setPosition stores locationY 0.
     */
    fun highlightPosition(activePosition: Int) {
        (binding.position as ViewDrawPosition).setHor(activePosition == 1 || activePosition == 3)

        (binding.imPos0 as ImageView).setBackgroundResource(2131230874)
        (binding.imPos2 as ImageView).setBackgroundResource(2131230874)
        (binding.imPos1 as ImageView).setBackgroundResource(2131230874)
        (binding.imPos3 as ImageView).setBackgroundResource(2131230874)

        when (activePosition) {
            0 -> (binding.imPos0 as ImageView).setBackgroundResource(2131230875)
            1 -> (binding.imPos1 as ImageView).setBackgroundResource(2131230875)
            2 -> (binding.imPos2 as ImageView).setBackgroundResource(2131230875)
            3 -> (binding.imPos3 as ImageView).setBackgroundResource(2131230875)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558436, null, false)
        // id tracks the lookup in progress, so the exception at the end names the view that was
        // missing.
        var id = 2131362058
        val imBack = ViewFinder.findChildView(view, 2131362058) as ImageView?
        if (imBack != null) {
            id = 2131362061
            val firstPositionView = ViewFinder.findChildView(view, 2131362061) as ImageView?
            if (firstPositionView != null) {
                id = 2131362069
                val secondPositionView = ViewFinder.findChildView(view, 2131362069) as ImageView?
                if (secondPositionView != null) {
                    id = 2131362077
                    val imPremium = ViewFinder.findChildView(view, 2131362077) as ImageView?
                    if (imPremium != null) {
                        id = 2131362079
                        val thirdPositionView = ViewFinder.findChildView(view, 2131362079) as ImageView?
                        if (thirdPositionView != null) {
                            id = 2131362085
                            val fourthPositionView = ViewFinder.findChildView(view, 2131362085) as ImageView?
                            if (fourthPositionView != null) {
                                id = 2131362111
                                val lTop = ViewFinder.findChildView(view, 2131362111) as ConstraintLayout?
                                if (lTop != null) {
                                    id = 2131362452
                                    // The three MyText lookups are presence checks only and are
                                    // not passed to the binding.
                                    if ((ViewFinder.findChildView(view, 2131362452) as MyText?) != null) {
                                        id = 2131362468
                                        if ((ViewFinder.findChildView(view, 2131362468) as MyText?) != null) {
                                            id = 2131362512
                                            if ((ViewFinder.findChildView(view, 2131362512) as MyText?) != null) {
                                                id = 2131362604
                                                val position = ViewFinder.findChildView(view, 2131362604) as ViewDrawPosition?
                                                if (position != null) {
                                                    // The cast throws ClassCastException instead of the
                                                    // missing-view exception if the inflated root is not
                                                    // a ConstraintLayout.
                                                    val root = view as ConstraintLayout
                                                    // PositionBinding receives the views in this order;
                                                    // its constructor decides which of them become
                                                    // imPos0 to imPos3, lTop, imPremium and imBack.
                                                    binding = PositionBinding(
                                                        root,
                                                        imBack,
                                                        firstPositionView,
                                                        secondPositionView,
                                                        imPremium,
                                                        thirdPositionView,
                                                        fourthPositionView,
                                                        lTop,
                                                        position
                                                    )
                                                    setContentView(root)
                                                    setupViews(
                                                        binding.root as ConstraintLayout,
                                                        binding.lTop as ConstraintLayout,
                                                        binding.imPremium as ImageView,
                                                        binding.imBack as ImageView
                                                    )
                                                    (binding.imPos0 as ImageView).setOnClickListener(PositionClickListener(this, 0))
                                                    (binding.imPos2 as ImageView).setOnClickListener(PositionClickListener(this, 1))
                                                    (binding.imPos1 as ImageView).setOnClickListener(PositionClickListener(this, 2))
                                                    (binding.imPos3 as ImageView).setOnClickListener(PositionClickListener(this, 3))
                                                    // The listeners above pass indices 0, 1, 2 and 3 to
                                                    // imPos0, imPos2, imPos1 and imPos3 in that order,
                                                    // so changing either the indices or the image order
                                                    // changes what a tap passes on. The preview gets
                                                    // ControlCallback with 6 and this activity.
                                                    binding.position.callback = ControlCallback(6, this)
                                                    val sharedPref = AppSettings.getPrefs(this).c
                                                    // Defaults to 1 when positionStart has never been
                                                    // stored, which highlights imPos1 and sets the
                                                    // preview horizontal; onCreate only reads the value
                                                    // and does not write it.
                                                    val positionStart = sharedPref.getInt("positionStart", 1)
                                                    highlightPosition(positionStart)
                                                    // Normal exit; falling out of any nested check
                                                    // reaches the throw below.
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName converts the id held in id
        // into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    companion object {
        @JvmField
        val initialValue = 0
    }
}
