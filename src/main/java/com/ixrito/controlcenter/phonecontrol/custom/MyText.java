/*
 * TextView that sets a sans-serif typeface from a numeric font weight, which setStyleText applies.
 * The weight is read from the XML attribute at index 0 of StyleableAttrs.TEXT_ATTRS, defaulting to
 * 400.
 */
package com.ixrito.controlcenter.phonecontrol.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import app.home.listeners.StyleableAttrs;

public class MyText extends TextView {
    /**
     * When the view is created from code, no weight is applied and the default typeface stays.
     */
    public MyText(Context context) {
        super(context);
    }

    /**
     * From API 28 the weight goes to Typeface.create as is; earlier, weights under 450 map to normal and the rest
     * to bold.
     */
    public void setStyleText(int i) {
        setTypeface(Build.VERSION.SDK_INT >= 28 ? Typeface.create(Typeface.SANS_SERIF, i, false) : i < 450 ? Typeface.create(Typeface.SANS_SERIF, 0) : Typeface.create(Typeface.SANS_SERIF, 1));
    }

    public MyText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        int i = 400;
        // Without attributes the weight stays 400, which gives normal sans-serif on every API
        // level. The TypedArray is recycled right after reading.
        if (attributeSet != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, StyleableAttrs.TEXT_ATTRS);
            i = attributes.getInt(0, 400);
            attributes.recycle();
        }
        setStyleText(i);
    }
}
