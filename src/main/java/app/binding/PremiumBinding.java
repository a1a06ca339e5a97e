/*
 * Carries the premium screen's views as final fields assigned once in the constructor, for the
 * screen to wire its buttons, price rows and feature lines. getRoot exposes the root through
 * ContentBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrito.controlcenter.phonecontrol.ui.premium.LayoutPrice;
import com.ixrito.controlcenter.phonecontrol.ui.premium.ViewItem;

import base.ContentBinding;

/**
 * Views of the premium screen, layout activity_premium.
 */
public final class PremiumBinding implements ContentBinding {
    public final ConstraintLayout rootView;
    public final View closeButton;
    public final TextView actionButton;
    public final TextView secondaryButton;
    /**
     * priceOne, priceTwo and priceThree are the three LayoutPrice rows; priceThree is the last
     * constructor argument, after the three feature items, so keep that order when building this.
     */
    public final LayoutPrice priceOne;
    public final ConstraintLayout vMain;
    public final LayoutPrice priceTwo;
    public final ViewItem itemOne;
    public final ViewItem itemTwo;
    public final ViewItem itemThree;
    public final LayoutPrice priceThree;

    public PremiumBinding(ConstraintLayout rootView, View closeButton, TextView actionButton, TextView secondaryButton, LayoutPrice priceOne, ConstraintLayout vMain, LayoutPrice priceTwo, ViewItem itemOne, ViewItem itemTwo, ViewItem itemThree, LayoutPrice priceThree) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.actionButton = actionButton;
        this.secondaryButton = secondaryButton;
        this.priceOne = priceOne;
        this.vMain = vMain;
        this.priceTwo = priceTwo;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.priceThree = priceThree;
    }

    /**
     * Returns the root typed as View rather than ConstraintLayout, so callers needing the layout
     * type read rootView instead.
     */
    @Override // base.ContentBinding
    public View getRoot() {
        return this.rootView;
    }
}
