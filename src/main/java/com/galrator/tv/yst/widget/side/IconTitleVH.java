package com.galrator.tv.yst.widget.side;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.galrator.tv.yst.R;

/** A title row of a side menu whose chosen row turns pink (settings, help, timetable dates). */
public class IconTitleVH extends SideTitleVH {

    protected IconTitleVH(@NonNull LinearLayout itemView, @NonNull TextView tvTitle) {
        super(itemView, tvTitle);
    }

    @NonNull
    public static IconTitleVH create(@NonNull ViewGroup parent) {
        SideLeftRedSelectLinearLayout row = new SideLeftRedSelectLinearLayout(parent.getContext());
        TextView title = addTitle(row);
        // The title follows the row's focus: dark on its light focused background, light otherwise.
        title.setTextColor(ContextCompat.getColorStateList(parent.getContext(), R.color.focus_text_color_black_text_white70_new));
        return new IconTitleVH(row, title);
    }
}
