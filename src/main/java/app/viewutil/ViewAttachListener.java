/*
 * One-shot attach listener: on the first attach it unregisters itself and hands the view to
 * ViewSupport.apply. Detaching does nothing.
 */
package app.viewutil;

import support.ViewSupport;
import support.ViewTagStore;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewAttachListener implements View.OnAttachStateChangeListener
{
    @Override
    public final void onViewAttachedToWindow(final View v)
    {
        // Removing itself first means apply runs only once per registration, even if the view is
        // reattached.
        v.removeOnAttachStateChangeListener(this);
        // Reading the field makes sure the store class is initialised
        WeakHashMap tagMap = ViewTagStore.map;
        ViewSupport.apply(v);
    }
    
    @Override
    public final void onViewDetachedFromWindow(final View v)
    {

    }
}
