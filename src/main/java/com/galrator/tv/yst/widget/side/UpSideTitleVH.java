package com.galrator.tv.yst.widget.side;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrator.tv.yst.widget.CircleWithIconImageView;

/** An up owner's row of the follow list: avatar (with a live mark), verify badge, name, indicator. */
public class UpSideTitleVH extends SideTitleVH {
    public final CircleWithIconImageView upAvatar;
    public final ImageView upVerify;
    public final View indicator;
    private final int padding;

    protected UpSideTitleVH(@NonNull LinearLayout itemView, @NonNull TextView tvTitle, CircleWithIconImageView upAvatar,
                            ImageView upVerify, View indicator) {
        super(itemView, tvTitle);
        this.upAvatar = upAvatar;
        this.upVerify = upVerify;
        this.indicator = indicator;
        this.padding = itemView.getPaddingLeft();
    }

    @NonNull
    public static UpSideTitleVH create(@NonNull ViewGroup parent) {
        SideLeftSelectLinearLayout row = new SideLeftSelectLinearLayout(parent.getContext());
        CircleWithIconImageView avatar = new CircleWithIconImageView(parent.getContext());
        row.addView(avatar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView verify = new ImageView(parent.getContext());
        row.addView(verify, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = addTitle(row);
        // The indicator is a placeholder mark (a small pink square): a bare View wrapping its content took the row's whole width.
        View indicator = new View(parent.getContext());
        indicator.setBackgroundColor(0xFFFB7299);
        int mark = Math.round(8 * parent.getResources().getDisplayMetrics().density);
        row.addView(indicator, new LinearLayout.LayoutParams(mark, mark));
        return new UpSideTitleVH(row, title, avatar, verify, indicator);
    }

    /** A focused row's content moves in by its avatar's half width, and back when focus leaves. */
    public void onFocusPadding(boolean hasFocus) {
        int shift = hasFocus ? upAvatar.getWidth() / 2 : 0;
        itemView.setPadding(padding + shift, itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
    }
}
