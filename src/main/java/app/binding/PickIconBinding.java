/*
 * Binds the icon-picker panel: a RelativeLayout container, a RecyclerView and a divider. bind
 * finds them by ID in that order and throws, naming the first missing ID. If all are present it
 * casts the root to ViewPickIcon.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickIcon;

import util.ViewFinder;
import base.ContentBinding;

public final class PickIconBinding implements ContentBinding {
    public final ViewPickIcon rootView;

    public final View buttomLine;
    public final RelativeLayout layout;
    public final RecyclerView iconList, recyclerView;

    public PickIconBinding(ViewPickIcon viewPickIconArg, RelativeLayout constraintLayout, RecyclerView recyclerView, View view) {
        this.rootView = viewPickIconArg;
        this.layout = constraintLayout;
        // iconList and recyclerView are one object.
        this.iconList = this.recyclerView = recyclerView;
        this.buttomLine = view;
    }

    public static PickIconBinding bind(View view) {
        int i = 2131362288;
        RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildViewById(view, 2131362288);
        if (relativeLayout != null) {
            i = 2131362293;
            // The RecyclerView ID here matches PickSizeBinding but differs from the one used by
            // PickApps, PickItem and PickSetting bindings, so the layouts cannot swap list views
            // freely.
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, 2131362293);
            if (recyclerView != null) {
                i = 2131362561;
                View lineView = ViewFinder.findChildViewById(view, 2131362561);
                if (lineView != null) {
                    // The root must be a ViewPickIcon for the cast to succeed.
                    return new PickIconBinding((ViewPickIcon) view, relativeLayout, recyclerView, lineView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // base.ContentBinding
    public ViewPickIcon getRoot() {
        return this.rootView;
    }

}
