/*
 * Holds the colour dialog's views as final fields, set once by the constructor and read by the
 * dialog; getRoot returns the ConstraintLayout root for ContentBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrito.controlcenter.phonecontrol.custom.MyText;
import com.ixrito.controlcenter.phonecontrol.custom.ViewColorPicker;
import com.ixrito.controlcenter.phonecontrol.custom.ViewSeekbarAlpha;

import base.ContentBinding;

/**
 * Views of the colour dialog, layout dialog_select_color: view1 close, view2 preview, view3
 * opacity slider, view4 opacity percent, view5 OK, view6 divider, view7 colour grid.
 */
public final class SelectColorBinding implements ContentBinding {
    public final ConstraintLayout rootView;
    public final ImageView view1;
    public final ImageView view2;
    public final ViewSeekbarAlpha view3;
    public final MyText view4;
    public final MyText view5;
    /**
     * view6 is typed as a plain View, since a divider needs no widget methods.
     */
    public final View view6;
    public final ViewColorPicker view7;

    /**
     * Parameters follow the order view1..view7; view4 and view5 are both MyText, so swapping them
     * still compiles but puts the opacity percent on the OK text.
     */
    public SelectColorBinding(ConstraintLayout rootView, ImageView view1, ImageView view2, ViewSeekbarAlpha view3,
                              MyText view4, MyText view5, View view6, ViewColorPicker view7) {
        this.rootView = rootView;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
        this.view7 = view7;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
