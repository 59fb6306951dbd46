package com.galrator.tv.yst.widget.side;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** A title row of a side menu whose chosen row turns pink (settings, help, timetable dates). */
public class IconTitleVH extends SideTitleVH {

    protected IconTitleVH(@NonNull LinearLayout itemView, @NonNull TextView tvTitle) {
        super(itemView, tvTitle);
    }

    @NonNull
    public static IconTitleVH create(@NonNull ViewGroup parent) {
        SideLeftRedSelectLinearLayout row = new SideLeftRedSelectLinearLayout(parent.getContext());
        return new IconTitleVH(row, addFocusTitle(row));
    }
}
