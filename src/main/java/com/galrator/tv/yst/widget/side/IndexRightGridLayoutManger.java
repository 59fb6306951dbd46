package com.galrator.tv.yst.widget.side;

import android.content.Context;

/** The zone index's result grid (its head is the filter row). */
public class IndexRightGridLayoutManger extends SideRightGridLayoutManger {
    public IndexRightGridLayoutManger(Context context, int spanCount) {
        super(context, spanCount);
    }
}
