/*
 * Holds the views of one screen-record option row: the value text, the divider and the switch.
 * getRoot hands back the row's container.
 */
package binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrito.controlcenter.phonecontrol.custom.MyText;
import com.ixrito.controlcenter.phonecontrol.custom.SwitchView;

import base.ContentBinding;

/** Binding of item_video_setting: a screen-record option row (value text, divider, switch). */
public final class ItemVideoSettingBinding implements ContentBinding {
    public final ConstraintLayout rootView;
    public final MyText content;
    public final View vDivider;
    public final SwitchView switchView;

    /**
     * Stores the views exactly as given, with no checks. Each one must already belong to the
     * inflated row.
     */
    public ItemVideoSettingBinding(ConstraintLayout rootView, MyText content, View vDivider, SwitchView switchView) {
        this.rootView = rootView;
        this.content = content;
        this.vDivider = vDivider;
        this.switchView = switchView;
    }

    /**
     * Returns the ConstraintLayout as a plain View.
     */
    @Override // base.ContentBinding
    public View getRoot() {
        return this.rootView;
    }
}
