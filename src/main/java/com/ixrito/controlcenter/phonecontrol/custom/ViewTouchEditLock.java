/*
 * Touch overlay for a lock-screen editor that outlines three rectangular regions (start, end and
 * body) and sorts touches by the region hit on finger-down. Touches outside every region go to
 * gestureDetector with one finger. With two fingers they pan the background item by the midpoint's
 * movement divided by its scale, refresh the activity's ViewBackground and feed scaleDetector.
 * Lifting a finger after a region hit copies touchMode into activeHandle, so onDraw outlines only
 * that region, and a start-region hit opens the ViewEditDate panel. itemLock and
 * touchResultListener must be set through their setters, and the listener must be an
 * EditLockHandler whose owner is an EditLockActivity.
 */
package com.ixrito.controlcenter.phonecontrol.custom;

import touch.OnViewTouchResultListener;

import utils.ScreenUtil;

import handlers.EditLockHandler;

import gestures.GestureListener;

import activitybinding.EditLockBinding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.ixrito.controlcenter.phonecontrol.custom.edit.ViewEditDate;
import com.ixrito.controlcenter.phonecontrol.service.lockscreen.custom.ViewBackground;
import com.ixrito.controlcenter.phonecontrol.service.lockscreen.item.BackgroundItem;
import com.ixrito.controlcenter.phonecontrol.service.lockscreen.item.ItemLock;
import com.ixrito.controlcenter.phonecontrol.ui.EditLockActivity;

import listeners.ScaleListener;

import v5.g_2;

public final class ViewTouchEditLock extends View {
    /**
     * Selects what onDraw outlines: 0 draws every region, while 1, 2 and 3 draw only the start,
     * end or body rect.
     */
    public int activeHandle;
    public final RectF bodyRect;
    public final RectF endRect;
    public final GestureDetector gestureDetector;
    public ItemLock itemLock;
    /**
     * -1 means no previous two-finger midpoint. It is reset on up or cancel, so the first move of
     * a new gesture records a midpoint without panning.
     */
    public float lastX;
    public float lastY;
    public final Paint paint;
    public final ScaleGestureDetector scaleDetector;
    public final RectF startRect;
    /**
     * Region hit on the last ACTION_DOWN, using the same codes as activeHandle.
     */
    public int touchMode;
    public OnViewTouchResultListener touchResultListener;

    public final void setOnViewTouchResult(OnViewTouchResultListener onViewTouchResultListener) {
        g_2.e(onViewTouchResultListener, "onViewTouchResult");
        this.touchResultListener = onViewTouchResultListener;
    }

    public ViewTouchEditLock(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Flag 1 is ANTI_ALIAS_FLAG, color -1 is opaque white, and alpha 0xBE (190 of 255) leaves
        // the stroke about 75% opaque.
        Paint paint = new Paint(1);
        paint.setColor(-1);
        paint.setAlpha(0xBE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke scales with the screen; a 1080 px wide screen gives 7.56 px.
        paint.setStrokeWidth(ScreenUtil.getScreenWidth(context) * 0.007f);
        this.paint = paint;
        this.startRect = new RectF();
        this.endRect = new RectF();
        this.bodyRect = new RectF();
        this.gestureDetector = new GestureDetector(context, new GestureListener(2, this));
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        this.lastX = -1.0f;
    }

    public final void setItemLock(ItemLock itemLock) {
        g_2.e(itemLock, "itemLock");
        this.itemLock = itemLock;
    }

    @Override
    public void onDraw(Canvas canvas) {
        g_2.e(canvas, "canvas");
        super.onDraw(canvas);
        Paint paint = this.paint;
        // Corner radius is twice the stroke width, so a 7.56 px stroke gives 15.12 px corners.
        float strokeWidth = paint.getStrokeWidth() * 2.0f;
        int startMode = this.activeHandle;
        if (startMode == 0 || startMode == 1) {
            canvas.drawRoundRect(this.startRect, strokeWidth, strokeWidth, paint);
        }
        int endMode = this.activeHandle;
        if (endMode == 0 || endMode == 2) {
            canvas.drawRoundRect(this.endRect, strokeWidth, strokeWidth, paint);
        }
        int bodyMode = this.activeHandle;
        if (bodyMode == 0 || bodyMode == 3) {
            ItemLock itemLock = this.itemLock;
            if (itemLock != null) {
                BackgroundItem backgroundItem = itemLock.getBackgroundItem();
                // The body outline is hidden while the background shows its object, matching
                // onTouchEvent, which then never selects the body.
                if (backgroundItem != null && !backgroundItem.getIsShowObject()) {
                    canvas.drawRoundRect(this.bodyRect, strokeWidth, strokeWidth, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        g_2.e(motionEvent, "event");
        boolean onHandle = false;
        // Action 0 is ACTION_DOWN, the only point where the touched region is decided.
        if (motionEvent.getAction() == 0) {
            ItemLock itemLock = this.itemLock;
            BackgroundItem backgroundItem = itemLock != null ? itemLock.getBackgroundItem() : null;
            boolean isShowObject = backgroundItem != null ? backgroundItem.getIsShowObject() : false;
            // The start rect is tested first, so a point inside both handles selects the start
            // handle.
            boolean inStart = this.startRect.contains(motionEvent.getX(), motionEvent.getY());
            if (inStart) {
                onHandle = true;
            } else if (this.endRect.contains(motionEvent.getX(), motionEvent.getY())) {
                onHandle = true;
                inStart = false;
            }
            // 1 = start handle, 2 = end handle, 3 = body (only when no object is shown), 0 = none
            this.touchMode = !onHandle ? isShowObject ? 0 : this.bodyRect.contains(motionEvent.getX(), motionEvent.getY()) ? 3 : 0 : inStart ? 1 : 2;
            invalidate();
        } else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
            this.lastX = -1.0f;
        }
        // Outside any region, activeHandle drops back to 0 so all outlines are drawn again.
        if (this.touchMode == 0) {
            this.activeHandle = 0;
            int pointerCount = motionEvent.getPointerCount();
            if (pointerCount == 1) {
                this.gestureDetector.onTouchEvent(motionEvent);
            } else if (pointerCount == 2) {
                // Action 2 is ACTION_MOVE. Only moves pan, and the pan is measured at the midpoint
                // of the two fingers.
                if (motionEvent.getAction() == 2) {
                    float x = motionEvent.getX(0);
                    float x2 = motionEvent.getX(1);
                    float divisor = 2;
                    float centerX = (x2 + x) / divisor;
                    float y = motionEvent.getY(0);
                    float centerY = (motionEvent.getY(1) + y) / divisor;
                    ItemLock currentLock = this.itemLock;
                    // Dividing by scale keeps the shift in step with the fingers at the current
                    // zoom; lastX 100, centerX 130 and scale 2 add 15 to locX.
                    if (currentLock != null && this.lastX != -1.0f) {
                        float scale = currentLock.getBackgroundItem().getScale();
                        ItemLock lockForX = this.itemLock;
                        g_2.b(lockForX);
                        BackgroundItem backgroundX = lockForX.getBackgroundItem();
                        float locX = backgroundX.getLocX();
                        backgroundX.setLocX((centerX - this.lastX) / scale + locX);
                        ItemLock lockForY = this.itemLock;
                        g_2.b(lockForY);
                        BackgroundItem backgroundY = lockForY.getBackgroundItem();
                        float locY = backgroundY.getLocY();
                        backgroundY.setLocY((centerY - this.lastY) / scale + locY);
                    }
                    this.lastX = centerX;
                    this.lastY = centerY;
                    if (this.touchResultListener != null) {
                        // These casts throw ClassCastException unless the listener is an
                        // EditLockHandler owned by an EditLockActivity.
                        EditLockBinding editLockBinding = ((EditLockActivity) ((EditLockHandler) this.touchResultListener).owner).binding;
                        // A null binding ends in the throw null below, which raises a
                        // NullPointerException after g_2.g is called.
                        if (editLockBinding == null) {
                            g_2.g("binding");
                            throw null;
                        }
                        ((ViewBackground) editLockBinding.viewBackground).refreshBackground();
                    }
                    invalidate();
                }
                // Every two-pointer event reaches the scale detector, not only moves, so it can
                // track the finger span from start to end.
                this.scaleDetector.onTouchEvent(motionEvent);
            }
        } else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
            int i = this.touchMode;
            this.activeHandle = i;
            if (this.touchResultListener != null) {
                EditLockHandler editLockHandler = (EditLockHandler) this.touchResultListener;
                // Only the start handle opens the date editor; the end and body handles change
                // just the outline.
                if (i == 1) {
                    EditLockBinding editLockBinding = ((EditLockActivity) editLockHandler.owner).binding;
                    if (editLockBinding == null) {
                        g_2.g("binding");
                        throw null;
                    }
                    ViewEditDate viewEditDate = (ViewEditDate) editLockBinding.viewEditDate;
                    // The isShowing guard stops an open editor from restarting its animations. The
                    // editor becomes visible (0), then dimView fades to alpha 1 and the panel
                    // slides to translationY 0 over 300 ms, undoing the hidden state set by
                    // ViewEditDate's constructor.
                    if (!viewEditDate.isShowing) {
                        viewEditDate.isShowing = true;
                        viewEditDate.setVisibility(0);
                        ViewPropertyAnimator fadeIn = viewEditDate.getBinding().dimView.animate().alpha(1.0f);
                        fadeIn.setDuration(300L);
                        fadeIn.start();
                        ViewPropertyAnimator slideIn = viewEditDate.getBinding().panel.animate().translationY(0.0f).alpha(1.0f);
                        slideIn.setDuration(300L);
                        slideIn.start();
                    }
                }
            }
            invalidate();
        }
        // Returning true consumes every event, so the later MOVE, UP and CANCEL events keep
        // arriving at this view.
        return true;
    }
}
