package app.weather;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrito.controlcenter.phonecontrol.custom.MyText;

import base.ContentBinding;

/**
 * Views of the weather screen's error dialog, layout layout_error_dialog: tvOk is the close
 * button, tvAction the optional second action, v1 and v2 the divider lines.
 */
public final class ErrorDialogBinding implements ContentBinding {
    public final ConstraintLayout rootView;
    public final MyText tvAction;
    public final MyText tvOk;
    public final MyText tvContent;
    public final MyText tvTitle;
    public final View v1;
    public final View v2;

    public ErrorDialogBinding(ConstraintLayout rootView, MyText tvAction, MyText tvOk, MyText tvContent,
                              MyText tvTitle, View v1, View v2) {
        this.rootView = rootView;
        this.tvAction = tvAction;
        this.tvOk = tvOk;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.v1 = v1;
        this.v2 = v2;
    }

    @Override // base.ContentBinding
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
