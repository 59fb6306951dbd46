package com.galrator.tv.yst.widget.side;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The grid at the right of a side menu. Focus stays in the grid at its right edge and at its last
 * item; at the left edge it leaves for the menu. The first mHeadCount items are full-width heads.
 */
public class SideRightGridLayoutManger extends GridLayoutManager {
    public int mHeadCount = 0;

    public SideRightGridLayoutManger(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setMHeadCount(int headCount) {
        mHeadCount = headCount;
    }

    @Nullable
    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        View item = findContainingItemView(focused);
        if (item == null) {
            return super.onInterceptFocusSearch(focused, direction);
        }
        int position = getPosition(item);
        if (position < mHeadCount) {
            return super.onInterceptFocusSearch(focused, direction);
        }
        int column = getSpanSizeLookup().getSpanIndex(position, getSpanCount());
        int span = getSpanSizeLookup().getSpanSize(position);
        boolean last = position == getItemCount() - 1;
        if (direction == View.FOCUS_RIGHT && (column + span >= getSpanCount() || last)) {
            return focused;
        }
        return super.onInterceptFocusSearch(focused, direction);
    }
}
