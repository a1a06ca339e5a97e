/*
 * Binds the size-picker panel: a RelativeLayout container, a RecyclerView of sizes and a divider.
 * bind finds them by ID in order, throws on the first missing one, and casts the root to
 * ViewPickSize once all three are found.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickSize;

import util.ViewFinder;
import base.ContentBinding;

public final class PickSizeBinding implements ContentBinding {
    public final ViewPickSize rootView;

    public final View buttomLine;
    public final RelativeLayout layout, iconList;
    public final RecyclerView sizeList;

    public PickSizeBinding(ViewPickSize viewPickSizeArg, RelativeLayout constraintLayout, RecyclerView recyclerView, View view) {
        this.rootView = viewPickSizeArg;
        // iconList is a second name for the container layout.
        this.layout = this.iconList = constraintLayout;
        this.sizeList = recyclerView;
        this.buttomLine = view;
    }

    public static PickSizeBinding bind(View view) {
        int i = 2131362288;
        RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildViewById(view, 2131362288);
        if (relativeLayout != null) {
            i = 2131362293;
            // This RecyclerView ID is the same one PickIconBinding uses, unlike the item and
            // setting panels.
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, 2131362293);
            if (recyclerView != null) {
                i = 2131362561;
                View lineView = ViewFinder.findChildViewById(view, 2131362561);
                if (lineView != null) {
                    // The root must be a ViewPickSize or the cast throws.
                    return new PickSizeBinding((ViewPickSize) view, relativeLayout, recyclerView, lineView);
                }
            }
        }
        // The message names the ID held in i, which is the first lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // base.ContentBinding
    public ViewPickSize getRoot() {
        return this.rootView;
    }

}
