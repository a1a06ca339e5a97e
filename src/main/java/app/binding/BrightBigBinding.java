/*
 * Collects the child views of the large brightness layout into final fields, so callers reach them
 * without repeated lookups. The static bind method looks up each required child under the given
 * root through ViewFinder in a fixed sequence and stops at the first one that is missing. Only
 * when every lookup succeeds does it cast the root to LayoutBrightBig and pass the found views to
 * the constructor. A Space and two MyText children are checked for presence but not kept, and
 * getRoot returns the root that bind received.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrito.controlcenter.phonecontrol.custom.MyText;
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.custom.ViewBrightBig;
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.custom.ViewIconBright;
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.LayoutBrightBig;

import util.ViewFinder;
import base.ContentBinding;

public final class BrightBigBinding implements ContentBinding {
    /**
     * The view passed to bind, cast to LayoutBrightBig, and the value getRoot hands back.
     */
    public final LayoutBrightBig rootView;

    public final ViewBrightBig brightView;
    public final ImageView iconA;
    public final ImageView iconB;
    public final ConstraintLayout layout;
    public final MyText textA;
    public final MyText textB;
    public final ViewIconBright iconView;

    /**
     * The argument order differs from the field declaration order: root, the two images, the two
     * texts, brightView, iconView, then layout. Several arguments share a type, so swapping two of
     * them still compiles.
     */
    public BrightBigBinding(LayoutBrightBig layoutBrightBigArg, ImageView imageView, ImageView imageView2, MyText myText, MyText myText2, ViewBrightBig viewBrightBigArg, ViewIconBright viewIconBrightArg, ConstraintLayout constraintLayout) {
        this.rootView = layoutBrightBigArg;
        this.iconA = imageView;
        this.iconB = imageView2;
        this.textA = myText;
        this.textB = myText2;
        this.brightView = viewBrightBigArg;
        this.iconView = viewIconBrightArg;
        this.layout = constraintLayout;
    }

    /**
     * Precondition: view must be a LayoutBrightBig, because the cast runs after all lookups
     * succeed and throws ClassCastException otherwise. A missing child ends the method with a
     * NullPointerException, not a null result.
     */
    public static BrightBigBinding bind(View view) {
        // i always holds the ID of the lookup in progress, so the final exception names the first
        // child that was missing. For example, if the first ImageView is found but the second is
        // not, i still holds the second ID when the throw is reached.
        int i = 2131362057;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, 2131362057);
        if (imageView != null) {
            i = 2131362074;
            ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(view, 2131362074);
            if (imageView2 != null) {
                i = 2131362349;
                // The Space is required even though the binding never stores it, so removing it
                // from the layout makes bind fail.
                if (((Space) ViewFinder.findChildViewById(view, 2131362349)) != null) {
                    i = 2131362460;
                    MyText myText = (MyText) ViewFinder.findChildViewById(view, 2131362460);
                    if (myText != null) {
                        i = 2131362461;
                        MyText myText2 = (MyText) ViewFinder.findChildViewById(view, 2131362461);
                        if (myText2 != null) {
                            i = 2131362508;
                            // The two MyText children checked here and in the next step are
                            // required but discarded, like the Space.
                            if (((MyText) ViewFinder.findChildViewById(view, 2131362508)) != null) {
                                i = 2131362510;
                                if (((MyText) ViewFinder.findChildViewById(view, 2131362510)) != null) {
                                    i = 2131362543;
                                    ViewBrightBig viewBrightBig = (ViewBrightBig) ViewFinder.findChildViewById(view, 2131362543);
                                    if (viewBrightBig != null) {
                                        i = 2131362556;
                                        ViewIconBright viewIconBright = (ViewIconBright) ViewFinder.findChildViewById(view, 2131362556);
                                        if (viewIconBright != null) {
                                            i = 2131362558;
                                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, 2131362558);
                                            if (constraintLayout != null) {
                                                LayoutBrightBig layoutBrightBig = (LayoutBrightBig) view;
                                                return new BrightBigBinding(layoutBrightBig, imageView, imageView2, myText, myText2, viewBrightBig, viewIconBright, constraintLayout);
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
        // Reached only when a lookup returned null. getResourceName turns the stored ID into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // base.ContentBinding
    public LayoutBrightBig getRoot() {
        return this.rootView;
    }

}
