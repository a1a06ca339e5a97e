/*
 * Binds the large flashlight layout: an icon, a ViewFlashBig and an inner ConstraintLayout. bind
 * looks up the three children by ID in order and stops at the first missing one. It builds the
 * binding only when all three are present. The ViewFlashBig is exposed under two names that point
 * to the same view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.LayoutFlashBig;
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.viewother.ViewFlashBig;

import util.ViewFinder;
import base.ContentBinding;

public final class FlashBigBinding implements ContentBinding {
    public final LayoutFlashBig rootView;

    public final ViewFlashBig bigView, modeView;
    public final ConstraintLayout layout;
    public final ImageView iconView;

    public FlashBigBinding(LayoutFlashBig layoutFlashBigArg, ImageView imageView, ViewFlashBig viewFlashBigArg, ConstraintLayout constraintLayout) {
        this.rootView = layoutFlashBigArg;
        this.iconView = imageView;
        // bigView and modeView are the same object; assigning through one chained statement keeps
        // them identical.
        this.bigView = this.modeView = viewFlashBigArg;
        this.layout = constraintLayout;
    }

    /**
     * The root must be a LayoutFlashBig for the cast to succeed. A missing child throws a
     * NullPointerException instead of returning null.
     */
    public static FlashBigBinding bind(View view) {
        // i follows the current lookup, so if the icon is found but the ViewFlashBig is not, the
        // message names the ViewFlashBig's ID.
        int i = 2131362080;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, 2131362080);
        if (imageView != null) {
            i = 2131362540;
            ViewFlashBig viewFlashBig = (ViewFlashBig) ViewFinder.findChildViewById(view, 2131362540);
            if (viewFlashBig != null) {
                // This ID is the same one BrightBigBinding.bind uses for its inner
                // ConstraintLayout.
                i = 2131362558;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, 2131362558);
                if (constraintLayout != null) {
                    return new FlashBigBinding((LayoutFlashBig) view, imageView, viewFlashBig, constraintLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // base.ContentBinding
    public LayoutFlashBig getRoot() {
        return this.rootView;
    }

}
