package com.galrator.tv.yst.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/** A round avatar with a small mark at its bottom right (a live up owner), bordered while focused. */
public class CircleWithIconImageView extends FrameLayout {
    private static final int COLOR_FOCUS_BORDER = 0xFFFFFFFF;
    private static final int COLOR_ICON = 0xFFFB7299;

    private final CircleImageView circleImageView;
    private final ImageView iconView;

    public CircleWithIconImageView(Context context) {
        this(context, null);
    }

    public CircleWithIconImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        circleImageView = new CircleImageView(context);
        addView(circleImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int size = (int) (getResources().getDisplayMetrics().density * 12);
        GradientDrawable mark = new GradientDrawable();
        mark.setShape(GradientDrawable.OVAL);
        mark.setColor(COLOR_ICON);
        iconView = new ImageView(context);
        iconView.setImageDrawable(mark);
        iconView.setVisibility(View.GONE);
        addView(iconView, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
    }

    public CircleImageView getmCircleImageView() {
        return circleImageView;
    }

    public void setHasIcon(boolean hasIcon) {
        iconView.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
    }

    public void setStateFocus(boolean focused) {
        circleImageView.setBorder(focused ? COLOR_FOCUS_BORDER : 0, focused ? getResources().getDisplayMetrics().density * 2 : 0f);
    }
}
