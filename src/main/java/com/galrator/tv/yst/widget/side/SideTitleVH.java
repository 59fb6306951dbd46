package com.galrator.tv.yst.widget.side;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galrator.tv.yst.R;

/** A title row of a side menu (favourites, index). */
public class SideTitleVH extends RecyclerView.ViewHolder {
    public final TextView tvTitle;
    /** Starts the title's marquee; the index posts it a second after focus so quick passes don't scroll. */
    public final Runnable delayMarquee;

    protected SideTitleVH(@NonNull LinearLayout itemView, @NonNull TextView tvTitle) {
        super(itemView);
        this.tvTitle = tvTitle;
        this.delayMarquee = () -> tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    @NonNull
    public static SideTitleVH create(@NonNull ViewGroup parent) {
        SideLeftSelectLinearLayout row = new SideLeftSelectLinearLayout(parent.getContext());
        return new SideTitleVH(row, addFocusTitle(row));
    }

    /** A title that follows the row's focus: dark on its light focused background, light otherwise. */
    static TextView addFocusTitle(LinearLayout row) {
        TextView title = addTitle(row);
        title.setTextColor(ContextCompat.getColorStateList(row.getContext(), R.color.focus_text_color_black_text_white70_new));
        return title;
    }

    static TextView addTitle(LinearLayout row) {
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(row.getContext());
        title.setSingleLine(true);
        // Takes the row's focus and selection (set before it is added, so that the row passes on their changes).
        title.setDuplicateParentStateEnabled(true);
        row.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return title;
    }
}
