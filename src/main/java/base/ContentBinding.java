package base;

import androidx.viewbinding.ViewBinding;

/**
 * A hand-written view binding: its root view is what a panel shows and hides.
 */
public interface ContentBinding extends ViewBinding {
}
