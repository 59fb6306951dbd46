package com.galrator.tv.yst.widget.side;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** A time row of the timetable's side list. */
public class SideTitleTimeVH extends SideTitleVH {

    protected SideTitleTimeVH(@NonNull LinearLayout itemView, @NonNull TextView tvTitle) {
        super(itemView, tvTitle);
    }

    @NonNull
    public static SideTitleTimeVH create(@NonNull ViewGroup parent) {
        SideLeftRedSelectLinearLayout row = new SideLeftRedSelectLinearLayout(parent.getContext());
        return new SideTitleTimeVH(row, addFocusTitle(row));
    }
}
