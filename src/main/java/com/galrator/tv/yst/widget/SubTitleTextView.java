/*
 * A text view whose visibility follows its selected state: it shows only while selected and
 * holding non-empty text.
 */
package com.galrator.tv.yst.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class SubTitleTextView extends AppCompatTextView {

    public SubTitleTextView(Context context) {
        super(context);
    }

    public SubTitleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SubTitleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Null or empty text hides it even when selected, and GONE rather than INVISIBLE lets the
        // layout reclaim its space.
        if (selected && !TextUtils.isEmpty(getText())) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
