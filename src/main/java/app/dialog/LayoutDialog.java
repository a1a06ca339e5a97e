/*
 * Dialog whose content is inflated from a layout resource when it is created. It looks up a
 * required text view, keeps it in messageView, and shows message if that was set beforehand.
 */
package app.dialog;

import util.ViewFinder;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class LayoutDialog extends Dialog
{
    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container. The root must be a RelativeLayout for the cast below to succeed.
        final View sv = LayoutInflater.from(getContext()).inflate(2131558469, null, false);
        final TextView progressTV = (TextView) ViewFinder.findView(sv, 2131362137);
        // A missing view fails at once with its resource name, instead of as an unexplained null
        // dereference later.
        if(progressTV == null)
        {
            String resourceName = sv.getResources().getResourceName(2131362137);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        messageView = progressTV;
        // message is only copied here, so changes made after creation must go through messageView.
        if (message != null) progressTV.setText(message);
        setContentView((RelativeLayout) sv);
    }
    
    /** Text shown under the progress; messageView is its view once the dialog is created. */
    public String message;
    public TextView messageView;

    public LayoutDialog(final Context context, final int theme)
    {
        super(context, theme);
    }
}
