/*
 * Handles clicks on the screen-timeout picker: each button gets a listener whose option selects
 * what onClick does. Option 0 calls collapse on the screen and sets no timeout, while options 1 to
 * 6 and every other value pass a fixed long to setScreenTimeout.
 */
package ui.panel;

import android.view.View;

import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickTimeScreen;

public final class TimeScreenClickListener implements View.OnClickListener {
    // Which timeout button this listener belongs to; 0 disables the timeout.
    public final int option;
    public final ViewPickTimeScreen screen;

    public TimeScreenClickListener(ViewPickTimeScreen viewPickTimeScreen, int i) {
        this.option = i;
        this.screen = viewPickTimeScreen;
    }

    @Override
    public final void onClick(View view) {
        ViewPickTimeScreen screen = this.screen;
        int option = this.option;
        // Values rise with the option: 1 gives 15000, 3 gives 60000 and 6 gives 600000, while 7,
        // negatives and any other unlisted option all fall to the default branch and get 1800000.
        switch (option) {
            case 0:
                int num0 = ViewPickTimeScreen.DEFAULT_TIMEOUT;
                screen.collapse();
                return;
            case 1:
                int num1 = ViewPickTimeScreen.DEFAULT_TIMEOUT;
                screen.setScreenTimeout(15000L);
                return;
            case 2:
                int num2 = ViewPickTimeScreen.DEFAULT_TIMEOUT;
                screen.setScreenTimeout(30000L);
                return;
            case 3:
                int num3 = ViewPickTimeScreen.DEFAULT_TIMEOUT;
                screen.setScreenTimeout(60000L);
                return;
            case 4:
                int num4 = ViewPickTimeScreen.DEFAULT_TIMEOUT;
                screen.setScreenTimeout(120000L);
                return;
            case 5:
                int num5 = ViewPickTimeScreen.DEFAULT_TIMEOUT;
                screen.setScreenTimeout(300000L);
                return;
            case 6:
                int num6 = ViewPickTimeScreen.DEFAULT_TIMEOUT;
                screen.setScreenTimeout(600000L);
                return;
            default:
                int num7 = ViewPickTimeScreen.DEFAULT_TIMEOUT;
                screen.setScreenTimeout(1800000L);
                return;
        }
    }
}
