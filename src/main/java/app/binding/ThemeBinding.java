/*
 * Keeps the volume-theme list's views in final fields set once by the constructor: a RecyclerView
 * for the themes, a setting row and a ProgressBar. getRoot returns the MotionLayout root typed as
 * View.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrito.controlcenter.phonecontrol.custom.ViewItemSetting;

import base.ContentBinding;

/**
 * Views of the volume-theme list (ThemeFragment), layout view_settings.
 */
public final class ThemeBinding implements ContentBinding {
    public final MotionLayout rootView;
    public final RecyclerView recycler;
    public final ViewItemSetting setting;
    public final ProgressBar progress;

    /**
     * Arguments are stored as given; no view is checked for null.
     */
    public ThemeBinding(MotionLayout rootView, RecyclerView recycler, ViewItemSetting setting, ProgressBar progress) {
        this.rootView = rootView;
        this.recycler = recycler;
        this.setting = setting;
        this.progress = progress;
    }

    @Override // base.ContentBinding
    public View getRoot() {
        return this.rootView;
    }
}
