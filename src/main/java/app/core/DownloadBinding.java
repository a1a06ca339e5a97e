package app.core;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.ContentBinding;

/**
 * Shared binding of the small dialogs (theme install, permission explainer): a root and four
 * views, read back in argument order as view1..view4; kind tells which layout built it.
 */
public final class DownloadBinding implements ContentBinding {
    public final ConstraintLayout rootView;
    public final View view1;
    public final View view2;
    public final View view3;
    public final View view4;
    public final int kind;

    public DownloadBinding(ConstraintLayout rootView, View view1, View view2, View view3, View view4, int kind) {
        this.rootView = rootView;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.kind = kind;
    }

    @Override // base.ContentBinding
    public View getRoot() {
        return this.rootView;
    }
}
