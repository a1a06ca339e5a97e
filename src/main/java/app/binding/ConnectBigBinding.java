/*
 * Binds the large connectivity layout, whose only required child is a ViewConnectBig. bind looks
 * up that one child by ID, throws if it is absent, and otherwise casts the root and builds the
 * binding. The child is exposed under two field names that point to the same object.
 */
package app.binding;

import android.view.View;

import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.LayoutShowConnectBig;
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.viewother.ViewConnectBig;

import util.ViewFinder;
import base.ContentBinding;

public final class ConnectBigBinding implements ContentBinding {
    public final LayoutShowConnectBig rootView;

    public final ViewConnectBig bigView, connectView;

    public ConnectBigBinding(LayoutShowConnectBig layoutShowConnectBigArg, ViewConnectBig viewConnectBigArg) {
        this.rootView = layoutShowConnectBigArg;
        // Both names refer to one view, so a change made through either one is visible through the
        // other.
        this.bigView = this.connectView = viewConnectBigArg;
    }

    public static ConnectBigBinding bind(View view) {
        ViewConnectBig viewConnectBig = (ViewConnectBig) ViewFinder.findChildViewById(view, 2131362539);
        if (viewConnectBig == null) {
            // The message names the missing ID through getResourceName, so the failing layout
            // child can be identified.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362539)));
        }
        // The cast requires the root to be a LayoutShowConnectBig, or it throws
        // ClassCastException.
        return new ConnectBigBinding((LayoutShowConnectBig) view, viewConnectBig);
    }

    @Override // base.ContentBinding
    public LayoutShowConnectBig getRoot() {
        return this.rootView;
    }

}
