package app.core;

import android.view.View;

import base.ContentBinding;

/**
 * Shared binding of the screens that hold a root and five views (permission wizard, other
 * permissions, language, volume, price row); the views are read back in argument order as
 * firstView..fifthView, and kind tells which layout built it.
 */
public final class ActivityBinding implements ContentBinding {
    public final View rootView;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;
    public final View fifthView;
    public final int kind;

    public ActivityBinding(View rootView, View firstView, View secondView, View thirdView, View fourthView, View fifthView, int kind) {
        this.rootView = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.kind = kind;
    }

    @Override // base.ContentBinding
    public View getRoot() {
        return this.rootView;
    }
}
