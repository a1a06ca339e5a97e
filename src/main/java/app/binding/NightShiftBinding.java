/*
 * Bundles the night-shift screen's views in final fields set once by the constructor; nothing here
 * reads or changes them, so all behaviour lives in the screen. getRoot returns the
 * ConstraintLayout root for ContentBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.ixrito.controlcenter.phonecontrol.custom.MyScrollView;
import com.ixrito.controlcenter.phonecontrol.custom.MySeekbar;
import com.ixrito.controlcenter.phonecontrol.custom.MyText;
import com.ixrito.controlcenter.phonecontrol.custom.SwitchView;

import base.ContentBinding;

/**
 * Views of the night-shift screen, layout activity_night_shift.
 */
public final class NightShiftBinding implements ContentBinding {
    public final ConstraintLayout rootView;
    /**
     * A ConstraintLayout Group changes the visibility of all its referenced views in one call,
     * which lets the scheduled-mode views be shown or hidden together.
     */
    public final Group groupScheduled;
    public final ImageView imBack;
    public final ImageView imPremium;
    public final ConstraintLayout lTop;
    public final MyScrollView scrollView;
    public final MyText tvTimeFrom;
    public final MyText tvTimeTo;
    /**
     * Three plain View dividers with no widget type, kept so the screen can reach them.
     */
    public final View viewLine1;
    public final View viewLine2;
    public final View viewLine3;
    public final MySeekbar seekbarNightShift;
    public final SwitchView swNightShift;
    public final SwitchView swScheduled;

    /**
     * The fourteen arguments map one-to-one onto the fields in the same order; swapping a
     * same-typed pair, such as the two MyText times or the two switches, compiles but wires the
     * wrong view.
     */
    public NightShiftBinding(ConstraintLayout rootView, Group groupScheduled, ImageView imBack, ImageView imPremium,
                             ConstraintLayout lTop, MyScrollView scrollView, MyText tvTimeFrom, MyText tvTimeTo,
                             View viewLine1, View viewLine2, View viewLine3, MySeekbar seekbarNightShift,
                             SwitchView swNightShift, SwitchView swScheduled) {
        this.rootView = rootView;
        this.groupScheduled = groupScheduled;
        this.imBack = imBack;
        this.imPremium = imPremium;
        this.lTop = lTop;
        this.scrollView = scrollView;
        this.tvTimeFrom = tvTimeFrom;
        this.tvTimeTo = tvTimeTo;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
        this.viewLine3 = viewLine3;
        this.seekbarNightShift = seekbarNightShift;
        this.swNightShift = swNightShift;
        this.swScheduled = swScheduled;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
