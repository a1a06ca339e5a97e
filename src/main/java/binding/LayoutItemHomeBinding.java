/*
 * Holds the views of one home toggle row: icon, switch, label, description and a separate dash
 * text. Code reaches them through the fields, and getRoot hands back the row's container.
 */
package binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrito.controlcenter.phonecontrol.custom.MyText;
import com.ixrito.controlcenter.phonecontrol.custom.SwitchView;

import base.ContentBinding;

/** Binding of layout_item_home: a home toggle row (icon, title, description, switch). */
public final class LayoutItemHomeBinding implements ContentBinding {
    public final ConstraintLayout rootView;
    public final ImageView iconView;
    public final SwitchView switchView;
    public final MyText descriptionView;
    public final MyText dashView;
    public final MyText labelView;

    /**
     * Stores the views exactly as given, with no null checks. The parameter order differs from the
     * field order, so callers must match the signature.
     */
    public LayoutItemHomeBinding(ConstraintLayout rootView, ImageView iconView, SwitchView switchView, MyText descriptionView, MyText dashView, MyText labelView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.switchView = switchView;
        this.descriptionView = descriptionView;
        this.dashView = dashView;
        this.labelView = labelView;
    }

    /**
     * Returns the ConstraintLayout as a plain View.
     */
    @Override // base.ContentBinding
    public View getRoot() {
        return this.rootView;
    }
}
