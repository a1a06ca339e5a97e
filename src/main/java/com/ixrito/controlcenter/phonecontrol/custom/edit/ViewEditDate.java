/*
 * Date-editing panel that inflates view_set_date and checks that each required child is present.
 * It stores the image view, panel and dimView in a ViewEditDateBinding through BaseEditView's
 * setBinding. It starts hidden: gone, with the panel pushed down by half the screen height.
 * ViewTouchEditLock reveals it by setting isShowing, making it visible and animating the panel and
 * dimView back, while the close button and dimView get EditViewClickListener with codes 0 and 1.
 */
package com.ixrito.controlcenter.phonecontrol.custom.edit;

import utils.ScreenUtil;
import util.ViewFinder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixrito.controlcenter.phonecontrol.R;
import com.ixrito.controlcenter.phonecontrol.custom.MyText;

import listeners.NoOpClickListener;

import editview.EditViewClickListener;
import editview.BaseEditView;

import v5.g_2;

import editbinding.ViewEditDateBinding;

public final class ViewEditDate extends BaseEditView {
    public ViewEditDate(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_set_date, this, false);
        addView(rootView);
        int i;
        // The lookups nest, and the first view found missing sets i for the exception; a missing
        // root_view, for example, stops the checks and names root_view.
        ImageView imageView = (ImageView) ViewFinder.findChildView(rootView, R.id.iv_close);
        if (imageView != null) {
            RelativeLayout panelLayout = (RelativeLayout) ViewFinder.findChildView(rootView, R.id.main);
            if (panelLayout != null) {
                // The linear layout and text view are only checked for presence; the binding does
                // not keep them.
                LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildView(rootView, R.id.root_view);
                if (linearLayout != null) {
                    MyText myText = (MyText) ViewFinder.findChildView(rootView, R.id.text);
                    if (myText != null) {
                        View dimView = ViewFinder.findChildView(rootView, 2131296964);
                        if (dimView != null) {
                            setBinding(new ViewEditDateBinding(rootView, imageView, panelLayout, dimView));
                            // 8 is GONE, so the panel takes no space until it is shown.
                            setVisibility(8);
                            View view = getBinding().panel;
                            Context viewContext = getContext();
                            g_2.d(viewContext, "getContext(...)");
                            // On a 2400 px tall screen the panel starts 1200 px low; the reveal in
                            // ViewTouchEditLock animates it back to 0.
                            view.setTranslationY(ScreenUtil.getScreenHeight(viewContext) / 2.0f);
                            getBinding().ivClose.setOnClickListener(new EditViewClickListener(this, 0));
                            getBinding().dimView.setOnClickListener(new EditViewClickListener(this, 1));
                            // Making the panel clickable consumes taps on it, so they do not reach
                            // views beneath it.
                            getBinding().panel.setOnClickListener(new NoOpClickListener(1));
                            return;
                        }
                        i = 2131296964;
                    } else {
                        i = R.id.text;
                    }
                } else {
                    i = R.id.root_view;
                }
            } else {
                i = R.id.main;
            }
        } else {
            i = R.id.iv_close;
        }
        // Turns the failing id into its resource name for the exception message.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
