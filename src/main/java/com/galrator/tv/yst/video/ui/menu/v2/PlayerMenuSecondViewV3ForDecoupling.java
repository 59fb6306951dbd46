/*
 * Keeps the whole PlayerMenuSecondViewV3 behaviour but inflates a different layout, swapped in by
 * overriding getLayoutRes().
 */
package com.galrator.tv.yst.video.ui.menu.v2;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.galrator.tv.yst.video.LayoutIds;

public class PlayerMenuSecondViewV3ForDecoupling extends PlayerMenuSecondViewV3 {
    public PlayerMenuSecondViewV3ForDecoupling(Context context) {
        super(context);
    }

    public PlayerMenuSecondViewV3ForDecoupling(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerMenuSecondViewV3ForDecoupling(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns a constant, so it is safe to call during the superclass constructor.
     */
    @Override
    public int getLayoutRes() {
        return LayoutIds.playerMenuSecondV3ForDecoupling;
    }
}
