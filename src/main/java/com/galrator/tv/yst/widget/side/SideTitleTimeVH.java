package com.galrator.tv.yst.widget.side;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.galrator.tv.yst.R;

/** A time row of the timetable's side list. */
public class SideTitleTimeVH extends SideTitleVH {

    protected SideTitleTimeVH(@NonNull LinearLayout itemView, @NonNull TextView tvTitle) {
        super(itemView, tvTitle);
    }

    @NonNull
    public static SideTitleTimeVH create(@NonNull ViewGroup parent) {
        SideLeftRedSelectLinearLayout row = new SideLeftRedSelectLinearLayout(parent.getContext());
        TextView title = addTitle(row);
        // The title follows the row's focus: dark on its light focused background, light otherwise.
        title.setTextColor(ContextCompat.getColorStateList(parent.getContext(), R.color.focus_text_color_black_text_white70_new));
        return new SideTitleTimeVH(row, title);
    }
}
