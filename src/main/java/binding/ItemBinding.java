package binding;

import android.view.View;

import base.ContentBinding;

/**
 * Binding of a layout with one view the code uses (a tab label, a dialog's OK button); kind tells
 * which layout built it.
 */
public final class ItemBinding implements ContentBinding {
    public final View rootView;
    public final int kind;
    public final View content;

    public ItemBinding(View rootView, int kind, View content) {
        this.rootView = rootView;
        this.kind = kind;
        this.content = content;
    }

    @Override // base.ContentBinding
    public View getRoot() {
        return this.rootView;
    }
}
