/*
 * Draws an opacity slider: a rounded track with a grey and white checkerboard, covered by a
 * horizontal gradient from fully transparent to the current colour, and a white thumb whose
 * position runs from 0 to 100. Touches move the thumb and are reported to the
 * SeekBarChangeListener. setColor makes the next draw rebuild the gradient, and setPos moves the
 * thumb without notifying the listener.
 */
package com.ixrito.controlcenter.phonecontrol.custom;

import seekbar.SeekBarChangeListener;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;


public class ViewSeekbarAlpha extends View {
    public int color;
    /**
     * Thumb position in percent. Touches keep it within 0 to 100, but setPos stores whatever it is
     * given.
     */
    public int position;
    public LinearGradient gradient;
    public SeekBarChangeListener seekBarListener;
    public Path path;
    public final Paint paint = new Paint(1);
    public final float thumbRadius;
    public final float trackRadius;

    public ViewSeekbarAlpha(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paint.setStyle(Paint.Style.FILL);
        this.trackRadius = getResources().getDimension(2131165882);
        this.thumbRadius = getResources().getDimension(2131165243);
        this.color = -16711936;
    }

    public void setOnSeekBarChange(SeekBarChangeListener seekBarChangeListener) {
        this.seekBarListener = seekBarChangeListener;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is a rounded strip 2 × trackRadius tall, centred vertically and as wide as the
        // view, built once from the size at first draw.
        if (this.path == null) {
            Path path = new Path();
            this.path = path;
            float top = (getHeight() / 2.0f) - this.trackRadius;
            float width = getWidth();
            float center = getHeight() / 2.0f;
            float radius = this.trackRadius;
            path.addRoundRect(0.0f, top, width, center + radius, radius, radius, Path.Direction.CW);
        }
        if (this.gradient == null) {
            // The colour stops run from 0, which is fully transparent, to the current colour,
            // spread evenly across the width.
            this.gradient = new LinearGradient(0.0f, 0.0f, getWidth(), 0.0f, new int[] {
                    0,
                    this.color
            }, (float[]) null, Shader.TileMode.CLAMP);
        }
        canvas.save();
        canvas.clipPath(this.path);
        // Checkerboard background behind the transparency gradient
        boolean grey = true;
        float offset = 0.0f;
        do {
            Paint topPaint = this.paint;
            if (grey) {
                topPaint.setColor(Color.parseColor("#E1E1E1"));
            } else {
                topPaint.setColor(-1);
            }
            canvas.drawRect(offset, (getHeight() / 2.0f) - this.trackRadius, offset + this.trackRadius, getHeight() / 2.0f, this.paint);
            grey = !grey;
            Paint bottomPaint = this.paint;
            if (grey) {
                bottomPaint.setColor(Color.parseColor("#E1E1E1"));
            } else {
                bottomPaint.setColor(-1);
            }
            canvas.drawRect(offset, getHeight() / 2.0f, this.trackRadius + offset, (getHeight() / 2.0f) + this.trackRadius, this.paint);
            offset += this.trackRadius;
        } while (offset <= getWidth());
        this.paint.setShader(this.gradient);
        // drawPaint fills the whole clipped track with the gradient, so the checkerboard shows
        // through its transparent end.
        canvas.drawPaint(this.paint);
        canvas.restore();
        // The shader is cleared so the thumb, drawn after the clip is restored, is plain white and
        // may extend past the track.
        this.paint.setShader(null);
        this.paint.setColor(-1);
        // The thumb centre moves across width − 2 × thumbRadius, offset by thumbRadius, so at 0
        // and 100 the circle touches the view edges.
        canvas.drawCircle((getWidth() - (this.thumbRadius * 2.0f)) * this.position / 100.0f + this.thumbRadius, getHeight() / 2.0f, this.thumbRadius, this.paint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // The touch x is shifted by the thumb radius, clamped to the usable length, then scaled to
        // percent. For example, with width 220 and thumbRadius 10, a touch at x 110 gives 100 of
        // 200, which is position 50.
        float x = motionEvent.getX() - this.thumbRadius;
        if (x < 0.0f) {
            x = 0.0f;
        } else if (x > getWidth() - (this.thumbRadius * 2.0f)) {
            x = getWidth() - (this.thumbRadius * 2.0f);
        }
        this.position = (int) ((x * 100.0f) / (getWidth() - (this.thumbRadius * 2.0f)));
        invalidate();
        if (this.seekBarListener != null) {
            // Down (0) and move (2) report the new position, while up (1) only ends tracking, with
            // the position already updated and drawn. Any other action updates the position
            // without a callback.
            if (motionEvent.getAction() == 0 || motionEvent.getAction() == 2) {
                this.seekBarListener.onProgressChanged(this, this.position);
            } else if (motionEvent.getAction() == 1) {
                this.seekBarListener.onStopTrackingTouch();
            }
        }
        return true;
    }

    public void setColor(int i) {
        this.color = i;
        // Dropping the cached gradient makes onDraw rebuild it with the new colour.
        this.gradient = null;
        invalidate();
    }

    public void setPos(int i) {
        this.position = i;
        invalidate();
    }
}
