/*
 * Tracks a finger on an overlay view. onTouch records raw screen positions and per-move deltas,
 * then passes every event to a GestureDetector whose SwipeGestureListener is given this listener.
 * A finger lift posts a runnable 100 ms later, and the next touch down removes it if it is still
 * pending. A cancelled gesture goes straight to the overlay's touch handler.
 */
package app.font;

import tasks.DelayedRunnable;
import app.overlay2.OverlayCallback;
import app.util.SwipeGestureListener;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class SwipeTouchListener implements View.OnTouchListener {
    public float deltaX;
    public float deltaY;
    public float flingVelocity;
    public final Handler handler;
    public final GestureDetector gestureDetector;

    public final OverlayCallback listener;
    public float lastRawX;
    public float lastRawY;
    public boolean pendingClick;
    public int mode;
    public final int screenWidth;
    public final DelayedRunnable pendingRunnable;
    public boolean scrolling;

    public SwipeTouchListener(Context context, OverlayCallback overlayListener) {
        this.pendingRunnable = new DelayedRunnable(21, this);

        SwipeGestureListener gestureListener = new SwipeGestureListener(this, 1);
        this.gestureDetector = new GestureDetector(context, gestureListener);
        this.listener = overlayListener;
        this.handler = new Handler();
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action 0 is ACTION_DOWN: a fresh gesture clears scrolling, pendingClick and
        // flingVelocity, and removes a runnable still pending from the last lift.
        if (event.getAction() == 0) {
            this.scrolling = false;
            this.handler.removeCallbacks(this.pendingRunnable);
            this.lastRawX = event.getRawX();
            this.lastRawY = event.getRawY();
            this.pendingClick = false;
            this.flingVelocity = 0.0F;
        } else if (event.getAction() == 1) {
            // Action 1 is ACTION_UP; the runnable runs 100 ms later unless another ACTION_DOWN
            // arrives first.
            this.handler.postDelayed(this.pendingRunnable, 100L);
        } else if (event.getAction() == 2) {
            // Action 2 is ACTION_MOVE. The delta is measured from the previous raw point, which is
            // then replaced: a down at x 100 followed by moves to 130 and 145 gives deltaX 30,
            // then 15.
            this.deltaX = event.getRawX() - this.lastRawX;
            this.deltaY = event.getRawY() - this.lastRawY;
            this.lastRawX = event.getRawX();
            this.lastRawY = event.getRawY();
        } else if (event.getAction() == 3) {
            // Action 3 is ACTION_CANCEL, reported to the overlay's touch handler.
            this.listener.host.touchHandler.onCancel();
        }

        this.gestureDetector.onTouchEvent(event);
        // Returning true consumes every event, so this view keeps receiving the rest of the
        // gesture after the down.
        return true;
    }
}
