/*
 * Binds the widget-picker panel: a LinearLayout container, a ViewDotPageFolder indicator and a
 * ViewPager2. bind looks up the three children by ID in that order and stops at the first missing
 * one. It casts the root to ViewPickWidget only when all three are found.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.ixrito.controlcenter.phonecontrol.service.controlcenter.custom.ViewDotPageFolder;
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickWidget;

import util.ViewFinder;
import base.ContentBinding;

public final class PickWidgetBinding implements ContentBinding {
    public final ViewPickWidget rootView;

    public final ViewDotPageFolder folder;
    public final LinearLayout layout;
    public final ViewPager2 pager;

    /**
     * Arguments follow the lookup order: root, container, dot folder, pager.
     */
    public PickWidgetBinding(ViewPickWidget viewPickWidgetArg, LinearLayout linearLayout, ViewDotPageFolder viewDotPageFolderArg, ViewPager2 viewPager2) {
        this.rootView = viewPickWidgetArg;
        this.layout = linearLayout;
        this.folder = viewDotPageFolderArg;
        this.pager = viewPager2;
    }

    public static PickWidgetBinding bind(View view) {
        int i = 2131362288;
        // This is the shared container ID, but here it must resolve to a LinearLayout; a
        // RelativeLayout with this ID would fail the cast.
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, 2131362288);
        if (linearLayout != null) {
            i = 2131362551;
            ViewDotPageFolder viewDotPageFolderArg = (ViewDotPageFolder) ViewFinder.findChildViewById(view, 2131362551);
            if (viewDotPageFolderArg != null) {
                i = 2131362612;
                // The pager is the last lookup, so its ID appears in the exception only when the
                // first two children were found.
                ViewPager2 viewPager2 = (ViewPager2) ViewFinder.findChildViewById(view, 2131362612);
                if (viewPager2 != null) {
                    // The cast to ViewPickWidget is deferred until every child is confirmed
                    // present.
                    ViewPickWidget viewSelectWidget = (ViewPickWidget) view;
                    return new PickWidgetBinding(viewSelectWidget, linearLayout, viewDotPageFolderArg, viewPager2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // base.ContentBinding
    public ViewPickWidget getRoot() {
        return this.rootView;
    }

}
