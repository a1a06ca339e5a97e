/*
 * Holds one premium feature line's icon and title in final fields set by the constructor; getRoot
 * returns the ConstraintLayout root typed as View, so callers wanting the layout type read
 * rootView.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrito.controlcenter.phonecontrol.custom.MyText;

import base.ContentBinding;

/**
 * Views of one premium feature line (ViewItem), layout view_item.
 */
public final class ViewItemBinding implements ContentBinding {
    public final ConstraintLayout rootView;
    public final ImageView icon;
    public final MyText title;

    public ViewItemBinding(ConstraintLayout rootView, ImageView icon, MyText title) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
    }

    @Override // base.ContentBinding
    public View getRoot() {
        return this.rootView;
    }
}
