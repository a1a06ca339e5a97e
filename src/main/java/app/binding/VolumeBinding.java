/*
 * Keeps the volume-slider settings' views in final fields set once by the constructor: two style
 * images and two LayoutSeekbar controls for position and size.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrito.controlcenter.phonecontrol.custom.LayoutSeekbar;

import base.ContentBinding;

/**
 * Views of the volume-slider settings (VolumeFragment), layout fragment_volume.
 */
public final class VolumeBinding implements ContentBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageStyleFirst;
    public final ImageView imageStyleSecond;
    public final LayoutSeekbar seekbarPosition;
    public final LayoutSeekbar seekbarSize;

    /**
     * The two style images share a type, as do the two seekbars, so swapped arguments compile but
     * bind the wrong views.
     */
    public VolumeBinding(ConstraintLayout rootView, ImageView imageStyleFirst, ImageView imageStyleSecond, LayoutSeekbar seekbarPosition, LayoutSeekbar seekbarSize) {
        this.rootView = rootView;
        this.imageStyleFirst = imageStyleFirst;
        this.imageStyleSecond = imageStyleSecond;
        this.seekbarPosition = seekbarPosition;
        this.seekbarSize = seekbarSize;
    }

    @Override // base.ContentBinding
    public View getRoot() {
        return this.rootView;
    }
}
