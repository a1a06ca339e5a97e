/*
 * Click handler for the position choices. Each instance holds a mode that maps to one value passed
 * to PositionActivity.setPosition.
 */
package app.callbacks;

import android.view.View;

import com.ixrito.controlcenter.phonecontrol.ui.PositionActivity;

public final class PositionClickListener implements View.OnClickListener {
    public final int mode;

    public PositionClickListener(PositionActivity positionActivity, int mode) {
        this.mode = mode;
        this.activity = positionActivity;
    }

    @Override
    public final void onClick(View view) {
        PositionActivity positionActivity = this.activity;
        // The mapping does not follow mode order: mode 0 sets 0, mode 1 sets 2, mode 2 sets 1, and
        // any other mode sets 3. Changing a mode number therefore changes which position is
        // applied.
        switch (this.mode) {
            case 0: {
                int initial = PositionActivity.initialValue;
                positionActivity.setPosition(0);
                return;
            }
            case 1: {
                int initial = PositionActivity.initialValue;
                positionActivity.setPosition(2);
                return;
            }
            case 2: {
                int initial = PositionActivity.initialValue;
                positionActivity.setPosition(1);
                return;
            }
            default: {
                int initial = PositionActivity.initialValue;
                positionActivity.setPosition(3);
                return;
            }
        }
    }

    public final PositionActivity activity;
}
