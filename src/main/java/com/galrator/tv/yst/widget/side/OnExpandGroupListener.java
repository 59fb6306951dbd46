package com.galrator.tv.yst.widget.side;

import android.view.View;

/** Told when a group row of a side list opens (the follow list's up owners). */
public interface OnExpandGroupListener {
    void onExpandGroup(View expandView);
}
