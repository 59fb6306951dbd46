package com.galrator.tv.yst.widget.side;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/** A side menu row whose selected-but-unfocused look is pink (settings, help, timetable). */
public class SideLeftRedSelectLinearLayout extends SideLeftSelectLinearLayout {

    public SideLeftRedSelectLinearLayout(Context context) {
        this(context, null);
    }

    public SideLeftRedSelectLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Marks the row as the chosen one while focus is elsewhere. */
    public void setSelectUnFocusBackground() {
        setSelected(true);
        if (!hasFocus()) {
            setBackgroundColor(COLOR_PINK);
        }
    }

    /** Pink, not grey, while selected without focus: the row's focus change runs this after its listener. */
    @Override
    public void onSelectedBackgroundChange() {
        if (!hasFocus() && isSelected()) {
            setBackgroundColor(COLOR_PINK);
        } else {
            super.onSelectedBackgroundChange();
        }
    }
}
