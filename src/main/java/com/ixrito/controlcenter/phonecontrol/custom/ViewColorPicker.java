/*
 * Draws a palette of colours from a string array resource as a grid of 12 square cells per row
 * inside a rounded clip, and a touch selects one cell. The selected index is outlined on the next
 * draw. The chosen colour is pushed to the ColorPickerDialog reached through the listener given to
 * setColorResult.
 */
package com.ixrito.controlcenter.phonecontrol.custom;

import app.data.TaskDispatcher;

import click.ColorResultListener;

import app.dialogs.ColorPickerDialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ViewColorPicker extends View {
    public Path path;
    public ColorResultListener colorResult;
    public final String[] colors;
    public final Paint paint;
    /**
     * -1 means nothing is selected, so no outline is drawn until the first touch.
     */
    public int selectedIndex = -1;

    public ViewColorPicker(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Paint paint = new Paint(1);
        this.paint = paint;
        paint.setStyle(Paint.Style.FILL);
        // The stroke width is 1.2 times a dimension resource and is used only for the selection
        // outline.
        paint.setStrokeWidth(getResources().getDimension(2131165427) * 1.2f);
        // Each entry must be a string that Color.parseColor accepts, because it is parsed on every
        // draw and on every selecting touch.
        this.colors = getResources().getStringArray(2130903040);
    }

    public void setColorResult(ColorResultListener colorResultListener) {
        this.colorResult = colorResultListener;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The clip path is built once from the size at first draw and reused afterwards. Its
        // corner radius scales with width: a 570 px wide view gets 570 × 6.65 / 284.95 ≈ 13.3 px.
        if (this.path == null) {
            this.path = new Path();
            float width = (getWidth() * 6.65f) / 284.95f;
            this.path.addRoundRect(0.0f, 0.0f, getWidth(), getHeight(), width, width, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(this.path);
        this.paint.setStyle(Paint.Style.FILL);
        // Colors are laid out in a grid of 12 square cells per row
        float cellSize = getWidth() / 12.0f;
        // Index i maps to column i % 12 and row i / 12, so entry 14 sits in row 1, column 2. Rows
        // grow downward, and any that run past the view's height are cut off by the clip.
        for (int i = 0; i < this.colors.length; i++) {
            int column = i % 12;
            int row = i / 12;
            this.paint.setColor(Color.parseColor(this.colors[i]));
            canvas.drawRect(column * cellSize, row * cellSize, (column + 1) * cellSize, (row + 1) * cellSize, this.paint);
        }
        int selected = this.selectedIndex;
        if (selected >= 0 && selected < this.colors.length) {
            this.paint.setStyle(Paint.Style.STROKE);
            // Indexes 0 to 2 get one outline colour, and every later entry gets white (-1).
            if (this.selectedIndex > 2) {
                this.paint.setColor(-1);
            } else {
                this.paint.setColor(-7829368);
            }
            int index = this.selectedIndex;
            int column = index % 12;
            int row = index / 12;
            float radius = ((cellSize * 6.65f) / 100.0f);
            // The outline is inset by stroke / 1.8 on each side so it stays inside its cell, and
            // its corners are 6.65 % of the cell size.
            float strokeWidth = this.paint.getStrokeWidth() / 1.8f;
            canvas.drawRoundRect((column * cellSize) + strokeWidth, (row * cellSize) + strokeWidth, ((column + 1) * cellSize) - strokeWidth, ((row + 1) * cellSize) - strokeWidth, radius, radius, this.paint);
        }
        canvas.restore();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // Any action inside the bounds selects, so both pressing and dragging change the choice.
        // Touches outside are ignored but still consumed by the true return.
        if (x >= 0.0f && x <= getWidth() && y >= 0.0f && y <= getHeight()) {
            float cellSize = getWidth() / 12.0f;
            int column = (int) (x / cellSize);
            // With a 600 px wide view each cell is 50 px, so a touch at (130, 60) gives column 2,
            // row 1 and index 14.
            int index = (((int) (y / cellSize)) * 12) + column;
            // Touching the cell that is already selected does nothing. An index past the end of
            // the palette, such as an empty cell in the last row, is ignored.
            if (this.selectedIndex != index && index >= 0 && index < this.colors.length) {
                this.selectedIndex = index;
                invalidate();
                ColorResultListener colorResultListener = this.colorResult;
                if (colorResultListener != null) {
                    int parseColor = Color.parseColor(this.colors[column + (((int) (y / cellSize)) * 12)]);
                    // The listener must be a TaskDispatcher whose target is a ColorPickerDialog,
                    // or this cast throws. The dialog receives the parsed colour and then
                    // refreshes its preview.
                    ColorPickerDialog colorPickerDialog = (ColorPickerDialog) ((TaskDispatcher) colorResultListener).getTarget();
                    colorPickerDialog.setSelectedColor(parseColor);
                    colorPickerDialog.updatePreview();
                }
            }
        }
        return true;
    }
}
