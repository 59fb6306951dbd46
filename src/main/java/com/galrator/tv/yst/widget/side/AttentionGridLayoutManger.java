package com.galrator.tv.yst.widget.side;

import android.content.Context;

/** The follow page's grid of an up owner's videos. */
public class AttentionGridLayoutManger extends SideRightGridLayoutManger {
    public AttentionGridLayoutManger(Context context, int spanCount) {
        super(context, spanCount);
    }
}
