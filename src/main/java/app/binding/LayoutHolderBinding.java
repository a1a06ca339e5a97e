/*
 * Wraps a single ConstraintLayout together with an integer kind passed by the caller; the layout
 * is returned as the root.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.ContentBinding;

public final class LayoutHolderBinding implements ContentBinding {
    public final int kind;
    public final ConstraintLayout rootView;

    public LayoutHolderBinding(ConstraintLayout constraintLayout, int i) {
        this.kind = i;
        this.rootView = constraintLayout;
    }

    @Override // base.ContentBinding
    public View getRoot() {
        // Both branches return rootView, so kind never changes which view getRoot returns.
        switch (this.kind) {
            case 0:
                return this.rootView;
            default:
                return this.rootView;
        }
    }
}
