/*
 * Binds the settings-picker panel: a RelativeLayout container, a RecyclerView of settings, a
 * divider and a search view. bind looks up the four children by ID in that order and throws on the
 * first missing one. It casts the root to ViewPickSetting only after every child is found. The
 * container and the search view each carry two field names.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrito.controlcenter.phonecontrol.service.controlcenter.custom.ViewSearch;
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickSetting;

import util.ViewFinder;
import base.ContentBinding;

public final class PickSettingBinding implements ContentBinding {
    public final ViewPickSetting rootView;

    public final View buttomLine;
    /**
     * iconList is a second name for the RelativeLayout container, not a list view.
     */
    public final RelativeLayout layout, iconList;
    public final RecyclerView settingList;
    /**
     * search and searchList point to the same ViewSearch.
     */
    public final ViewSearch search, searchList;

    public PickSettingBinding(ViewPickSetting viewPickSettingArg, RelativeLayout constraintLayout, RecyclerView recyclerView, View view, ViewSearch viewSearch) {
        this.rootView = viewPickSettingArg;
        this.layout = this.iconList = constraintLayout;
        this.settingList = recyclerView;
        this.buttomLine = view;
        this.search = this.searchList = viewSearch;
    }

    /**
     * Precondition: view is a ViewPickSetting containing all four children; otherwise a
     * NullPointerException or ClassCastException is thrown.
     */
    public static PickSettingBinding bind(View view) {
        int i = 2131362288;
        RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildViewById(view, 2131362288);
        if (relativeLayout != null) {
            i = 2131362294;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, 2131362294);
            if (recyclerView != null) {
                i = 2131362561;
                // The divider is read as a plain View, so its concrete type is not checked.
                View lineView = ViewFinder.findChildViewById(view, 2131362561);
                if (lineView != null) {
                    i = 2131362579;
                    ViewSearch viewSearch = (ViewSearch) ViewFinder.findChildViewById(view, 2131362579);
                    if (viewSearch != null) {
                        // The local variable is named viewControlSettings but holds the
                        // ViewPickSetting root.
                        ViewPickSetting viewControlSettings = (ViewPickSetting) view;
                        return new PickSettingBinding(viewControlSettings, relativeLayout, recyclerView, lineView, viewSearch);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // base.ContentBinding
    public ViewPickSetting getRoot() {
        return this.rootView;
    }

}
