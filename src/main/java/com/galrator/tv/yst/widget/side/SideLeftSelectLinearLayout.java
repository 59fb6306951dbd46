package com.galrator.tv.yst.widget.side;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * A row of a side menu: light while focused, grey while selected without focus, with an optional
 * pink line on its left edge that marks the selected row.
 */
public class SideLeftSelectLinearLayout extends LinearLayout {
    static final int COLOR_FOCUSED = 0xFFE6E6E6;
    static final int COLOR_SELECTED = 0x33FFFFFF;
    static final int COLOR_PINK = 0xFFFB7299;

    private final Paint linePaint = new Paint();
    private int pinkLineWidth = 0;

    public SideLeftSelectLinearLayout(Context context) {
        this(context, null);
    }

    public SideLeftSelectLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setWillNotDraw(false);
        linePaint.setColor(COLOR_PINK);
    }

    /** Background for the current focus and selection. */
    public void onSelectedBackgroundChange() {
        if (hasFocus()) {
            setBackgroundColor(COLOR_FOCUSED);
        } else if (isSelected()) {
            setBackgroundColor(COLOR_SELECTED);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /** The width in px of the pink line drawn while the row is selected and not focused (0: none). */
    public void setPinkLine(int width) {
        pinkLineWidth = width;
        invalidate();
    }

    /** Marks the row selected and gives it the grey selected background while focus moves away. */
    public void setGayBackground() {
        setSelected(true);
        setBackgroundColor(COLOR_SELECTED);
    }

    /** Shows the pink line of the selected row (8 px unless a width was set). */
    public void showSelectIndicator() {
        setSelected(true);
        if (pinkLineWidth <= 0) {
            setPinkLine(8);
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        onSelectedBackgroundChange();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        onSelectedBackgroundChange();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinkLineWidth > 0 && isSelected() && !hasFocus()) {
            canvas.drawRect(0, 0, pinkLineWidth, getHeight(), linePaint);
        }
    }
}
