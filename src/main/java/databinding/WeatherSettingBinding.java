/*
 * Holds the views of the colour-and-size screen and a kind value. getRoot returns the
 * ConstraintLayout with its own type, so callers need no cast.
 */
package databinding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrito.controlcenter.phonecontrol.custom.ViewSeekbar;

import base.ContentBinding;

/**
 * Views of the colour-and-size screen (ColorSizeActivity), layout activity_color_size.
 */
public final class WeatherSettingBinding implements ContentBinding {
    public final ConstraintLayout rootView;
    public final ImageView imBack;
    public final ImageView imColor;
    public final ImageView imPremium;
    public final ConstraintLayout lTop;
    public final ViewSeekbar seekbarHeight;
    public final ViewSeekbar seekbarWidth;
    /**
     * Stored as given, and not read within this type.
     */
    public final int kind;

    /**
     * The root parameter is stored as rootView. Views are stored as given, with no null checks.
     */
    public WeatherSettingBinding(ConstraintLayout root, ImageView imBack, ImageView imColor, ImageView imPremium,
                                 ConstraintLayout lTop, ViewSeekbar seekbarHeight, ViewSeekbar seekbarWidth, int kind) {
        this.rootView = root;
        this.imBack = imBack;
        this.imColor = imColor;
        this.imPremium = imPremium;
        this.lTop = lTop;
        this.seekbarHeight = seekbarHeight;
        this.seekbarWidth = seekbarWidth;
        this.kind = kind;
    }

    /**
     * Narrows the interface's View return type to ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
