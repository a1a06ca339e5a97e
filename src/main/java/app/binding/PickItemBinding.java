/*
 * Binds the item-picker panel: a RelativeLayout container, a RecyclerView list and a divider view.
 * bind finds the three children by ID in that order and stops at the first one missing, naming it
 * in the exception. When all are found, it casts the root to ViewPickItem.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickItem;

import util.ViewFinder;
import base.ContentBinding;

public final class PickItemBinding implements ContentBinding {
    public final ViewPickItem rootView;

    public final View buttomLine;
    public final RelativeLayout layout;
    public final RecyclerView list;

    public PickItemBinding(ViewPickItem viewPickItemArg, RelativeLayout constraintLayout, RecyclerView recyclerView, View view) {
        this.rootView = viewPickItemArg;
        this.layout = constraintLayout;
        // list is the only name for the RecyclerView in this binding.
        this.list = recyclerView;
        this.buttomLine = view;
    }

    public static PickItemBinding bind(View view) {
        int i = 2131362288;
        RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildViewById(view, 2131362288);
        if (relativeLayout != null) {
            i = 2131362294;
            // The list ID matches the one PickAppsBinding and PickSettingBinding look up.
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, 2131362294);
            if (recyclerView != null) {
                i = 2131362561;
                View lineView = ViewFinder.findChildViewById(view, 2131362561);
                if (lineView != null) {
                    // The cast requires a ViewPickItem root and throws ClassCastException
                    // otherwise.
                    return new PickItemBinding((ViewPickItem) view, relativeLayout, recyclerView, lineView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // base.ContentBinding
    public ViewPickItem getRoot() {
        return this.rootView;
    }

}
