/*
 * ConstraintLayout that, when focus enters it, hands focus to the last visible child able to take
 * it, searching backwards through its children.
 */
package com.galrator.tv.yst.video.ui.menuviews;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * bottom layout
 */
public class MenuBottomLayout extends ConstraintLayout {
    public MenuBottomLayout(Context context) {
        super(context);
    }

    public MenuBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Delegates unchanged to ConstraintLayout; which child gets focus is decided in
     * onRequestFocusInDescendants.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Walks from the last child down to index 0 and skips children that are not VISIBLE, so
        // later children win. With no children, or none accepting focus, it returns false.
        for (int i = getChildCount() - 1; i != -1; i--) {
            View view = getChildAt(i);
            if (view.getVisibility() == View.VISIBLE) {
                if (view.requestFocus(direction, previouslyFocusedRect)) return true;
            }
        }
        return false;
    }
}
