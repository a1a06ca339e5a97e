/*
 * Holds the views of the preview screen: two images, two seek bars, the volume-effect view and the
 * weather-icon view, plus a kind value. getRoot returns the RelativeLayout with its own type.
 */
package layouts;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.ixrito.controlcenter.phonecontrol.custom.ViewTestIconWeather;
import com.ixrito.controlcenter.phonecontrol.service.volume.ViewEffectVolume;

import base.ContentBinding;

/**
 * Views of the volume-effect and weather-icon preview screen (TestActivity, layout activity_test).
 */
public final class ActivityTestBinding implements ContentBinding {
    public final RelativeLayout rootView;
    public final ImageView imageLeft;
    public final ImageView imageRight;
    public final SeekBar seekBarOne;
    public final SeekBar seekBarTwo;
    public final ViewEffectVolume volume;
    public final ViewTestIconWeather weatherIcon;
    /**
     * Stored as given, and not read within this type.
     */
    public final int kind;

    /**
     * Stores each view exactly as passed, with no null checks, so every argument must come from
     * the inflated layout.
     */
    public ActivityTestBinding(RelativeLayout rootView, ImageView imageLeft, ImageView imageRight, SeekBar seekBarOne,
                               SeekBar seekBarTwo, ViewEffectVolume volume, ViewTestIconWeather weatherIcon, int kind) {
        this.rootView = rootView;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.seekBarOne = seekBarOne;
        this.seekBarTwo = seekBarTwo;
        this.volume = volume;
        this.weatherIcon = weatherIcon;
        this.kind = kind;
    }

    /**
     * Narrows the interface's View return type to RelativeLayout, so callers need no cast.
     */
    @Override // base.ContentBinding
    public RelativeLayout getRoot() {
        return rootView;
    }
}
