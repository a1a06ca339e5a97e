/*
 * Binds the app-picker panel: a progress bar, a RelativeLayout container, an app RecyclerView, a
 * divider view and a search view. bind looks up the five children by ID in that order and stops at
 * the first missing one. It casts the root to ViewPickApps only after all five are found. The
 * container is exposed under two names, layout and contentView.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrito.controlcenter.phonecontrol.service.controlcenter.custom.ViewSearch;
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickApps;

import util.ViewFinder;
import base.ContentBinding;

public final class PickAppsBinding implements ContentBinding {
    public final ViewPickApps rootView;

    public final View buttomLine;
    /**
     * layout and contentView point to the same RelativeLayout.
     */
    public final RelativeLayout layout, contentView;
    public final ProgressBar progress;
    public final RecyclerView appList;
    public final ViewSearch search;

    /**
     * The parameter named constraintLayout is a RelativeLayout, matching the field type.
     */
    public PickAppsBinding(ViewPickApps viewPickAppsArg, ProgressBar progressBar, RelativeLayout constraintLayout, RecyclerView recyclerView, View view, ViewSearch viewSearch) {
        this.rootView = viewPickAppsArg;
        this.progress = progressBar;
        this.layout = this.contentView = constraintLayout;
        this.appList = recyclerView;
        this.buttomLine = view;
        this.search = viewSearch;
    }

    /**
     * A missing child throws a NullPointerException whose message names the ID currently held in
     * i. The root must be a ViewPickApps.
     */
    public static PickAppsBinding bind(View view) {
        int i = 2131362268;
        ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(view, 2131362268);
        if (progressBar != null) {
            i = 2131362288;
            // This container ID is shared with every Pick*Binding.bind, so each panel's layout
            // defines a child with it.
            RelativeLayout constraintLayout = (RelativeLayout) ViewFinder.findChildViewById(view, 2131362288);
            if (constraintLayout != null) {
                i = 2131362294;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, 2131362294);
                if (recyclerView != null) {
                    i = 2131362561;
                    // The divider is found as a plain View with no cast, so any view type with
                    // this ID satisfies the check.
                    View lineView = ViewFinder.findChildViewById(view, 2131362561);
                    if (lineView != null) {
                        i = 2131362579;
                        // The search view ID is also looked up by PickSettingBinding.
                        ViewSearch viewSearch = (ViewSearch) ViewFinder.findChildViewById(view, 2131362579);
                        if (viewSearch != null) {
                            ViewPickApps viewPickApps = (ViewPickApps) view;
                            return new PickAppsBinding(viewPickApps, progressBar, constraintLayout, recyclerView, lineView, viewSearch);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // base.ContentBinding
    public ViewPickApps getRoot() {
        return this.rootView;
    }

}
