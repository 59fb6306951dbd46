/*
 * Builds one row of the player menu's second level: a dot, a title, a badge and a container,
 * restyled as the row gains or loses focus or selection. Focus changes and setSelected use the
 * same rule: the title is bold and at full alpha whenever the row is focused or selected. So
 * whichever event comes last, the row ends up looking the same.
 */
package com.galrator.tv.yst.video.ui.menu.v2;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galrator.tv.yst.api.vip.BadgeContent;
import com.galrator.tv.yst.support.TvUtils;
import com.galrator.tv.yst.video.DimenRes;
import com.galrator.tv.yst.video.DrawableIds;
import com.galrator.tv.yst.video.ViewIds;
import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.widget.BadgeView;

public class PlayerMenuSecondViewV2 extends FrameLayout {

    protected ImageView dotImage;
    protected TextView titleView;
    protected BadgeView badgeView;
    protected LinearLayout container;

    public PlayerMenuSecondViewV2(Context context) {
        this(context, null);
    }

    public PlayerMenuSecondViewV2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerMenuSecondViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this FrameLayout,
     * then looks them up. An id missing from the layout leaves its field null; the null-checked
     * setters allow this, but the focus and selection handlers do not.
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.playerMenuSecondV2, this, true);
        dotImage = findViewById(ViewIds.dot);
        titleView = findViewById(ViewIds.title);
        badgeView = findViewById(ViewIds.badge);
        container = findViewById(ViewIds.container);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // isSelected() is read so a selected row keeps its emphasis after focus leaves. For
        // example, selected but unfocused gives a bold title at alpha 1, while neither state gives
        // normal text at alpha 0.7.
        if (gainFocus || isSelected()) {
            //加粗
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setAlpha(1);
            dotImage.setAlpha(1f);
        } else {
            //不加粗
            titleView.setTypeface(Typeface.DEFAULT);
            titleView.setAlpha(0.7f);
            dotImage.setAlpha(0.7f);
        }
    }

    /**
     * A null or empty badge hides the badge view; a non-empty one is passed to BadgeView, and its
     * visibility is not changed here.
     */
    public void setBadge(BadgeContent badge) {
        if (badgeView == null) return;
        if (badge == null || badge.isEmpty()) {
            badgeView.setVisibility(GONE);
        } else {
            badgeView.setBadge(badge);
        }
    }

    /**
     * Swaps the dot drawable and resizes the dot to a square of the focused or normal dimension.
     * The layout params are edited and set back so the new size gets laid out.
     */
    public void setDotBg(boolean isFocused) {
        if (isFocused) {
            dotImage.setBackgroundResource(DrawableIds.dotFocusedBg);

            int size = TvUtils.INSTANCE.getDimensionPixelSize(DimenRes.dotFocusedSize);
            ViewGroup.LayoutParams lp = dotImage.getLayoutParams();
            lp.width = size;
            lp.height = size;
            dotImage.setLayoutParams(lp);
        } else {
            dotImage.setBackgroundResource(DrawableIds.dotBg);
            int size = TvUtils.INSTANCE.getDimensionPixelSize(DimenRes.dotSize);
            ViewGroup.LayoutParams lp = dotImage.getLayoutParams();
            lp.width = size;
            lp.height = size;
            dotImage.setLayoutParams(lp);
        }
    }

    public void setDotSelected(boolean selected) {
        if (titleView != null) {
            titleView.setSelected(selected);
        }
    }

    public void setDotVisibility(boolean visibility) {
        if (dotImage != null) {
            dotImage.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // hasFocus() is also true when a child holds focus, so a focused row stays emphasised when
        // deselected, just as onFocusChanged does.
        if (selected || hasFocus()) {
            //加粗
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setAlpha(1);
            dotImage.setAlpha(1f);
        } else {
            //不加粗
            titleView.setTypeface(Typeface.DEFAULT);
            titleView.setAlpha(0.7f);
            dotImage.setAlpha(0.7f);
        }
        // Only selection drives the dot: an unselected row hides it with GONE even while focused.
        setDotVisibility(selected);
        setDotSelected(selected);
    }

    public void setViewGroupGravity(int gravity) {
        container.setGravity(gravity);
    }
}
