/*
 * Binds the screen-timeout picker, which holds seven MyText options. bind looks up the seven by ID
 * in a fixed order and passes them positionally to the constructor. The constructor stores each
 * view under two names: one following its lookup position and one following the time value it
 * represents. The root doubles as content.
 */
package app.binding;

import android.view.View;

import com.ixrito.controlcenter.phonecontrol.custom.MyText;
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickTimeScreen;

import util.ViewFinder;
import base.ContentBinding;

public final class PickTimeScreenBinding implements ContentBinding {
    public final ViewPickTimeScreen rootView;

    /**
     * Same object as rootView.
     */
    public final ViewPickTimeScreen content;
    public final MyText timeOne, labelOne;
    public final MyText timeTwo, labelTwo;
    public final MyText timeThree, labelThree;
    public final MyText timeFour, labelFour;
    public final MyText timeFive, labelFive;
    public final MyText timeSix, labelSix;
    public final MyText timeSeven, labelSeven;

    /**
     * The seven MyText arguments must come in bind's lookup order, because the constructor maps
     * each position to a fixed time name.
     */
    public PickTimeScreenBinding(ViewPickTimeScreen viewPickTimeScreenArg, MyText myText, MyText myText2, MyText myText3, MyText myText4, MyText myText5, MyText myText6, MyText myText7) {
        this.rootView = viewPickTimeScreenArg;
        this.content = viewPickTimeScreenArg;
        // Views in layout order: 10 min, 15 s, 1 min, 2 min, 30 s, 30 min, 5 min. The label names
        // follow that order; the time buttons go from 15 s to 30 min (TimeScreenClickListener 1..7).
        this.labelOne = this.timeSix = myText;
        // Example: the second view looked up becomes labelTwo and also timeOne, the first time
        // button.
        this.labelTwo = this.timeOne = myText2;
        this.labelThree = this.timeThree = myText3;
        this.labelFour = this.timeFour = myText4;
        // The fifth view looked up becomes timeTwo, so timeN does not equal the Nth argument.
        this.labelFive = this.timeTwo = myText5;
        this.labelSix = this.timeSeven = myText6;
        // Each time name is assigned exactly once across the seven statements: timeSix comes from
        // the first argument, timeOne from the second, timeTwo from the fifth, timeFive from the
        // seventh, and timeSeven from the sixth.
        this.labelSeven = this.timeFive = myText7;
    }

    /**
     * The seven IDs are looked up in ascending order. Since i holds the current ID, the exception
     * names the first option missing from the layout.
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
                                    // The root must be a ViewPickTimeScreen or the cast throws
                                    // ClassCastException.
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
    public ViewPickTimeScreen getRoot() {
        return this.rootView;
    }

}
