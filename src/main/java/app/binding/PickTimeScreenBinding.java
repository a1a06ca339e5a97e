package app.binding;

import android.view.View;

import com.ixrito.controlcenter.phonecontrol.custom.MyText;
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickTimeScreen;

import util.ViewFinder;
import base.ContentBinding;

public final class PickTimeScreenBinding implements ContentBinding {
    public final ViewPickTimeScreen rootView;

    public final MyText text5;
    public final MyText txt10s;
    public final MyText txt10seconds;
    public final MyText txt1minute;
    public final MyText txt2minute;
    public final MyText txt30seconds;
    public final MyText txtNever;

    /**
     * All seven texts are MyText, so swapping two arguments compiles and silently mislabels
     * fields. In order, the arguments fill txt10s, txt10seconds, txt1minute, txt2minute,
     * txt30seconds, txtNever and text5.
     */
    public PickTimeScreenBinding(ViewPickTimeScreen viewPickTimeScreenArg, MyText myText, MyText myText2, MyText myText3, MyText myText4, MyText myText5, MyText myText6, MyText myText7) {
        this.rootView = viewPickTimeScreenArg;
        this.txt10s = myText;
        this.txt10seconds = myText2;
        this.txt1minute = myText3;
        this.txt2minute = myText4;
        this.txt30seconds = myText5;
        this.txtNever = myText6;
        this.text5 = myText7;
    }

    /**
     * Seven MyText lookups run in ascending id order, and each found view goes to the constructor
     * in that same order. Reordering the lookups without reordering the arguments moves views
     * between fields. The first missing id aborts, and i names it. The root must be a
     * ViewPickTimeScreen.
     */
    public static PickTimeScreenBinding bind(View view) {
        int i = 2131362440;
        MyText myText = (MyText) ViewFinder.findChildViewById(view, 2131362440);
        if (myText != null) {
            i = 2131362441;
            MyText myText2 = (MyText) ViewFinder.findChildViewById(view, 2131362441);
            if (myText2 != null) {
                i = 2131362442;
                MyText myText3 = (MyText) ViewFinder.findChildViewById(view, 2131362442);
                if (myText3 != null) {
                    i = 2131362444;
                    MyText myText4 = (MyText) ViewFinder.findChildViewById(view, 2131362444);
                    if (myText4 != null) {
                        i = 2131362446;
                        MyText myText5 = (MyText) ViewFinder.findChildViewById(view, 2131362446);
                        if (myText5 != null) {
                            i = 2131362447;
                            MyText myText6 = (MyText) ViewFinder.findChildViewById(view, 2131362447);
                            if (myText6 != null) {
                                i = 2131362448;
                                MyText myText7 = (MyText) ViewFinder.findChildViewById(view, 2131362448);
                                if (myText7 != null) {
                                    ViewPickTimeScreen viewTime = (ViewPickTimeScreen) view;
                                    return new PickTimeScreenBinding(viewTime, myText, myText2, myText3, myText4, myText5, myText6, myText7);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // base.ContentBinding
    public View getRoot() {
        return this.rootView;
    }

}
