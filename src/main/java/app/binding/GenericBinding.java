package app.binding;

import android.widget.LinearLayout;

import com.ixrito.controlcenter.phonecontrol.custom.MyText;

import base.ContentBinding;

/**
 * Views of the list dialog (layout dialog_list_ios): the row container, the cancel action and the
 * title.
 */
public final class GenericBinding implements ContentBinding {
    public final LinearLayout rootView;
    public final LinearLayout container;
    public final MyText action;
    public final MyText label;
    public final int kind;

    public GenericBinding(LinearLayout rootView, LinearLayout container, MyText action, MyText label, int kind) {
        this.rootView = rootView;
        this.container = container;
        this.action = action;
        this.label = label;
        this.kind = kind;
    }

    @Override // base.ContentBinding
    public LinearLayout getRoot() {
        return rootView;
    }
}
