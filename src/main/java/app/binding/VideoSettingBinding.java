/*
 * Holds the screen-record settings screen's views as final fields, filled once by the constructor
 * and read by the screen that owns the behaviour. The seven ViewVideoSetting rows share one type,
 * so each row's identity comes only from its argument position. getRoot returns the
 * ConstraintLayout root.
 */
package app.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.ixrito.controlcenter.phonecontrol.custom.MyText;
import com.ixrito.controlcenter.phonecontrol.custom.ViewVideoSetting;

import base.ContentBinding;

/**
 * Views of the screen-record settings screen, layout activity_video_setting.
 */
public final class VideoSettingBinding implements ContentBinding {
    public final ConstraintLayout rootView;
    /**
     * groupAudio and groupVideo are ConstraintLayout Groups, each switching the visibility of its
     * referenced views in one call.
     */
    public final Group groupAudio;
    public final Group groupVideo;
    public final ImageView backButton;
    public final ImageView imPremium;
    public final ConstraintLayout lTop;
    public final MyText actionButton;
    public final ViewVideoSetting switchSetting;
    public final ViewVideoSetting bitrateSetting;
    public final ViewVideoSetting audioBitrateSetting;
    public final ViewVideoSetting audioChannelsSetting;
    public final ViewVideoSetting fpsSetting;
    public final ViewVideoSetting resolutionSetting;
    public final ViewVideoSetting sampleRateSetting;

    /**
     * Arguments map to fields in order; the seven ViewVideoSetting parameters come as switch,
     * bitrate, audio bitrate, audio channels, fps, resolution and sample rate, and any swap among
     * them compiles but binds the wrong row.
     */
    public VideoSettingBinding(ConstraintLayout rootView, Group groupAudio, Group groupVideo, ImageView backButton,
                               ImageView imPremium, ConstraintLayout lTop, MyText actionButton,
                               ViewVideoSetting switchSetting, ViewVideoSetting bitrateSetting,
                               ViewVideoSetting audioBitrateSetting, ViewVideoSetting audioChannelsSetting,
                               ViewVideoSetting fpsSetting, ViewVideoSetting resolutionSetting,
                               ViewVideoSetting sampleRateSetting) {
        this.rootView = rootView;
        this.groupAudio = groupAudio;
        this.groupVideo = groupVideo;
        this.backButton = backButton;
        this.imPremium = imPremium;
        this.lTop = lTop;
        this.actionButton = actionButton;
        this.switchSetting = switchSetting;
        this.bitrateSetting = bitrateSetting;
        this.audioBitrateSetting = audioBitrateSetting;
        this.audioChannelsSetting = audioChannelsSetting;
        this.fpsSetting = fpsSetting;
        this.resolutionSetting = resolutionSetting;
        this.sampleRateSetting = sampleRateSetting;
    }

    @Override // base.ContentBinding
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
