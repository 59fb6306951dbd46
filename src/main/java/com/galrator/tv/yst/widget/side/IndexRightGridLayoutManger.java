package com.galrator.tv.yst.widget.side;

import android.content.Context;

/** The zone index's result grid (its head is the filter row). */
public class IndexRightGridLayoutManger extends SideRightGridLayoutManger {
    public IndexRightGridLayoutManger(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * No pre-layout of removed rows: the zone index's card spacing reads each laid-out row's span by
     * its adapter position, which a row that a narrowed filter removed no longer has.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
