/*
 * Creates views for layout inflation. The create methods build the compat widget for each common
 * tag, and createViewFromTag builds any other view class by reflection. Constructors that are
 * found go into a static cache keyed by tag name and shared by all instances, so each class is
 * resolved only once.
 */
package compat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import collection.SimpleMap;

import java.lang.reflect.Constructor;

import widget.CompatCheckBox;
import widget.CompatEditText;
import widget.CompatRadioButton;
import widget.CompatTextView;

public class ViewInflater {

    /**
     * Context plus AttributeSet, the two-argument constructor looked up on each view class.
     */
    public static final Class<?>[] CONSTRUCTOR_SIGNATURE;
    public static final int[] ON_CLICK_ATTRS;
    public static final int[] ACCESSIBILITY_HEADING_ATTRS;
    public static final int[] ACCESSIBILITY_PANE_TITLE_ATTRS;
    public static final int[] SCREEN_READER_FOCUSABLE_ATTRS;
    public static final String[] WIDGET_PREFIXES;
    public static final SimpleMap CONSTRUCTOR_CACHE;

    /**
     * Reused as the argument array for every reflective constructor call, in Context then
     * AttributeSet order.
     */
    public final Object[] constructorArgs;

    static {
        CONSTRUCTOR_SIGNATURE = new Class<?>[]{Context.class, AttributeSet.class};
        ON_CLICK_ATTRS = new int[]{android.R.attr.onClick};
        ACCESSIBILITY_HEADING_ATTRS = new int[]{android.R.attr.accessibilityHeading};
        ACCESSIBILITY_PANE_TITLE_ATTRS = new int[]{android.R.attr.accessibilityPaneTitle};
        SCREEN_READER_FOCUSABLE_ATTRS = new int[]{android.R.attr.screenReaderFocusable};
        WIDGET_PREFIXES = new String[]{"android.widget.", "android.view.", "android.webkit."};
        CONSTRUCTOR_CACHE = new SimpleMap();
    }

    public ViewInflater() {
        constructorArgs = new Object[2];
    }

    public CompatTextView createTextView(Context context, AttributeSet attrs) {
        return new CompatTextView(context, attrs);
    }

    public AppCompatButton createButton(Context context, AttributeSet attrs) {
        return new AppCompatButton(context, attrs);
    }

    public CompatEditText createEditText(Context context, AttributeSet attrs) {
        return new CompatEditText(context, attrs, 2130968758);
    }

    public CompatCheckBox createCheckBox(Context context, AttributeSet attrs) {
        return new CompatCheckBox(context, attrs);
    }

    public CompatRadioButton createRadioButton(Context context, AttributeSet attrs) {
        return new CompatRadioButton(context, attrs);
    }

    public final View createViewFromTag(Context context, String name, String prefix) {
        SimpleMap constructorCache = CONSTRUCTOR_CACHE;
        // The cache key is the bare name without the prefix, so a constructor found for one prefix
        // is reused for that name whatever prefix later calls pass.
        Constructor<? extends View> con = (Constructor<? extends View>) constructorCache.get(name);
        try {
            if (con == null) {
                // Example: name Button with prefix android.widget. loads android.widget.Button; a
                // null prefix treats the name as a full class name. The class is loaded without
                // being initialized.
                Class<?> clazz = Class.forName(prefix != null ? prefix.concat(name) : name, false, context.getClassLoader());
                // asSubclass throws for a class that is not a View, which ends in the null return
                // below.
                con = clazz.asSubclass(View.class).getConstructor(CONSTRUCTOR_SIGNATURE);
                constructorCache.put(name, con);
            }
            con.setAccessible(true);
            return con.newInstance(constructorArgs);
        } catch (Exception ex) {
            return null;
        }
    }
}
