package app.dialog;

import binding.ViewFinder;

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
        
        final View sv = LayoutInflater.from(getContext()).inflate(2131558469, null, false);
        final TextView progressTV = (TextView) ViewFinder.findView(sv, 2131362137);
        // The layout must contain this view. Failing here names the missing resource instead of
        // failing later.
        if(progressTV == null)
        {
            String resourceName = sv.getResources().getResourceName(2131362137);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Throws ClassCastException unless the inflated root is a RelativeLayout.
        setContentView((RelativeLayout) sv);
    }
    
    public LayoutDialog(final Context context, final int theme)
    {
        super(context, theme);
    }
}
