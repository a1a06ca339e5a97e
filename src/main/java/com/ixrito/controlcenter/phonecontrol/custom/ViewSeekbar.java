/*
 * Draws a horizontal slider with a pale track, a filled part up to the current progress and a
 * round gradient thumb, and turns touches into a progress from 0 to max. The SeekBarChangeListener
 * gets each move and the release, and the release also ends tracking. During a drag, isDragging
 * makes setProgress ignore outside updates so the thumb follows the finger. Defaults are max 100
 * and progress 50.
 */
package com.ixrito.controlcenter.phonecontrol.custom;

import seekbar.SeekBarChangeListener;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ViewSeekbar extends View {
    /**
     * Set by a move or a release and cleared on release or cancel. While it is true, setProgress
     * is ignored.
     */
    public boolean isDragging;
    public LinearGradient gradient;
    public int max;
    public SeekBarChangeListener seekBarListener;
    public final Paint paint = new Paint(1);
    public int progress;
    public final float thumbRadius;

    public ViewSeekbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paint.setStrokeWidth(getResources().getDimension(2131165671));
        // Round caps extend each line by half the stroke width, which is why line ends are inset
        // by that amount in onDraw.
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.thumbRadius = getResources().getDimension(2131165195);
        this.max = 100;
        this.progress = 50;
    }

    public int getMax() {
        return this.max;
    }

    public int getProgress() {
        return this.progress;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.clearShadowLayer();
        this.paint.setShader(null);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(Color.parseColor("#6DDDA073"));
        // The background track spans the full width minus half a stroke at each end, so its round
        // caps stay inside the view.
        canvas.drawLine(this.paint.getStrokeWidth() / 2.0f, getHeight() / 2.0f, getWidth() - (this.paint.getStrokeWidth() / 2.0f), getHeight() / 2.0f, this.paint);
        this.paint.setColor(Color.parseColor("#DDA073"));
        // The filled part ends at half a stroke plus the usable length scaled by progress / max.
        // With width 200, stroke 10, progress 50 and max 100 this is 5 + 190 × 50 / 100 = 100. The
        // next check caps it at width minus a quarter stroke.
        float strokeWidth = (this.paint.getStrokeWidth() / 2.0f) + ((getWidth() - this.paint.getStrokeWidth()) * this.progress) / this.max;
        if (strokeWidth > getWidth() - ((this.paint.getStrokeWidth() / 2.0f) / 2.0f)) {
            strokeWidth = getWidth() - ((this.paint.getStrokeWidth() / 2.0f) / 2.0f);
        }
        canvas.drawLine(this.paint.getStrokeWidth() / 2.0f, getHeight() / 2.0f, strokeWidth, getHeight() / 2.0f, this.paint);
        // The thumb gradient runs top to bottom over the height seen at first draw and is kept for
        // later draws.
        if (this.gradient == null) {
            this.gradient = new LinearGradient(0.0f, 0.0f, 0.0f, getHeight(), Color.parseColor("#DDA073"), Color.parseColor("#BD8861"), Shader.TileMode.CLAMP);
        }
        this.paint.setShader(this.gradient);
        this.paint.setShadowLayer(this.thumbRadius / 2.0f, 0.0f, 0.0f, Color.parseColor("#30193162"));
        this.paint.setStyle(Paint.Style.FILL);
        // The thumb centre is held between thumbRadius and width − thumbRadius so the whole circle
        // stays visible at 0 and at max, even though the fill line ends closer to the edge.
        if (strokeWidth < this.thumbRadius) {
            strokeWidth = this.thumbRadius;
        } else if (strokeWidth > getWidth() - this.thumbRadius) {
            strokeWidth = getWidth() - this.thumbRadius;
        }
        canvas.drawCircle(strokeWidth, getHeight() / 2.0f, this.thumbRadius, this.paint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Action 1 is ACTION_UP and is handled below. Every other action is consumed here, and
        // only ACTION_MOVE (2) changes progress. Returning true for ACTION_DOWN keeps the later
        // move and up events coming to this view.
        if (action != 1) {
            // Action 3 is ACTION_CANCEL, which ends the drag without a release.
            if (action == 3) {
                this.isDragging = false;
            }
            if (action == 2) {
                if (!this.isDragging) {
                    this.isDragging = true;
                }
                // Progress is x scaled to max and truncated, then clamped to 0..max for touches
                // past the edges. For example, x 150 on a 200 px view with max 100 gives 75.
                this.progress = (int) ((motionEvent.getX() * this.max) / getWidth());
                if (this.progress < 0) {
                    this.progress = 0;
                } else {
                    int currentMax = this.max;
                    if (this.progress > currentMax) {
                        this.progress = currentMax;
                    }
                }
                invalidate();
                SeekBarChangeListener seekBarChangeListener = this.seekBarListener;
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onProgressChanged(this, this.progress);
                }
            }
            return true;
        }
        if (!this.isDragging) {
            this.isDragging = true;
        }
        // The release position is applied the same way as a move, so a tap without any drag also
        // sets progress.
        this.progress = (int) ((motionEvent.getX() * this.max) / getWidth());
        if (this.progress < 0) {
            this.progress = 0;
        } else {
            int currentMax = this.max;
            if (this.progress > currentMax) {
                this.progress = currentMax;
            }
        }
        invalidate();
        SeekBarChangeListener changeListener = this.seekBarListener;
        if (changeListener != null) {
            changeListener.onProgressChanged(this, this.progress);
        }
        // The final progress is reported before onStopTrackingTouch. isDragging is cleared last,
        // so setProgress works again afterwards.
        SeekBarChangeListener stopListener = this.seekBarListener;
        if (stopListener != null) {
            stopListener.onStopTrackingTouch();
        }
        this.isDragging = false;
        return true;
    }

    /**
     * Progress is not clamped to the new max here; only the next touch clamps it.
     */
    public void setMax(int i) {
        this.max = i;
        invalidate();
    }

    public void setOnSeekBarChange(SeekBarChangeListener seekBarChangeListener) {
        this.seekBarListener = seekBarChangeListener;
    }

    public void setProgress(int i) {
        if (this.isDragging) {
            return;
        }
        this.progress = i;
        invalidate();
    }
}
