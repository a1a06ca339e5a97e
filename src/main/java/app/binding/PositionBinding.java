package app.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrito.controlcenter.phonecontrol.custom.ViewDrawPosition;

import base.ContentBinding;

/**
 * Views of the position screen, layout activity_position. imPosN is the image of edge N
 * (positionStart): 0 left, 1 top, 2 right, 3 bottom; the layout's ids in order are bottom, left,
 * right and top.
 */
public final class PositionBinding implements ContentBinding {
    public final ConstraintLayout rootView;
    public final ImageView imBack;
    public final ImageView imPos3;
    public final ImageView imPos0;
    public final ImageView imPremium;
    public final ImageView imPos2;
    public final ImageView imPos1;
    public final ConstraintLayout lTop;
    public final ViewDrawPosition position;

    public PositionBinding(ConstraintLayout rootView, ImageView imBack, ImageView imBottom, ImageView imLeft,
                           ImageView imPremium, ImageView imRight, ImageView imTop, ConstraintLayout lTop,
                           ViewDrawPosition position) {
        this.rootView = rootView;
        this.imBack = imBack;
        this.imPos3 = imBottom;
        this.imPos0 = imLeft;
        this.imPremium = imPremium;
        this.imPos2 = imRight;
        this.imPos1 = imTop;
        this.lTop = lTop;
        this.position = position;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
