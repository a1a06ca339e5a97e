/*
 * Holds the views of one settings row, so code that fills or updates the row reaches them
 * directly. getRoot hands back the row's container.
 */
package binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrito.controlcenter.phonecontrol.custom.MyText;
import com.ixrito.controlcenter.phonecontrol.custom.SwitchView;

import base.ContentBinding;

/** Binding of item_setting: a settings row (icon, label, divider, arrow or switch). */
public final class ItemSettingBinding implements ContentBinding {
    public final ConstraintLayout rootView;
    public final ImageView icon;
    public final ImageView arrow;
    public final MyText name;
    public final View line;
    public final SwitchView switchView;

    /**
     * Stores the views exactly as given, with no null checks. Callers pass views already found in
     * the inflated row.
     */
    public ItemSettingBinding(ConstraintLayout rootView, ImageView icon, ImageView arrow, MyText name, View line, SwitchView switchView) {
        this.rootView = rootView;
        this.icon = icon;
        this.arrow = arrow;
        this.name = name;
        this.line = line;
        this.switchView = switchView;
    }

    /**
     * Returns the ConstraintLayout as a plain View, the type the interface declares.
     */
    @Override // base.ContentBinding
    public View getRoot() {
        return this.rootView;
    }
}
