/*
 * Second-level player menu entry that inflates its layout into itself and caches the title, dot
 * and badge. It ties the dot and title to the view's selected state: selecting shows the dot and
 * selects the title, and deselecting hides the dot. setDotBg separately switches the dot between
 * its selected and normal drawable and size. setBadge shows or hides the badge according to its
 * content.
 */
package com.galrator.tv.yst.player.feature.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galrator.tv.yst.api.vip.BadgeContent;
import com.galrator.tv.yst.support.TvUtils;
import com.galrator.tv.yst.widget.BadgeView;
import com.vallevan.lib.Dimens;
import com.vallevan.lib.LibDrawableIds;
import com.vallevan.lib.LibViewIds;
import com.vallevan.lib.LayoutIds;

public class PlayerMenuSecondView extends FrameLayout {
    protected TextView titleView;
    protected ImageView dotView;

    protected BadgeView badgeView;

    /**
     * Both shorter constructors chain to the three-argument one, so init runs once whichever is
     * used, with a default style of 0.
     */
    public PlayerMenuSecondView(Context context) {
        this(context, null);
    }

    public PlayerMenuSecondView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerMenuSecondView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // attachToRoot true returns this view, so clipping is turned off on this FrameLayout
        // itself.
        View root = LayoutInflater.from(getContext()).inflate(LayoutIds.player_menu_second_view, this, true);
        if (root instanceof ViewGroup) {
            ViewGroup rl = (ViewGroup) root;
            rl.setClipChildren(false);
            rl.setClipToPadding(false);
        }
        findViews();
    }

    public void findViews() {
        dotView = findViewById(LibViewIds.dot);
        titleView = findViewById(LibViewIds.title);
        badgeView = findViewById(LibViewIds.badge);
    }

    /**
     * Null or empty content hides the badge view, and non-empty content goes to
     * BadgeView.setBadge; this method itself only ever hides the badge.
     */
    public void setBadge(BadgeContent badge) {
        if (badgeView == null) {
            return;
        }
        if (badge == null || badge.isEmpty()) {
            badgeView.setVisibility(GONE);
        } else {
            badgeView.setBadge(badge);
        }
    }

    /**
     * Changes both drawable and square size: true uses the selected background with
     * dot_selected_size for width and height, false the normal ones. Setting the layout params
     * again makes the new size apply on the next layout pass. Unlike the other setters, this one
     * does not check dotView for null.
     */
    public void setDotBg(boolean select) {
        if (select) {
            dotView.setBackgroundResource(LibDrawableIds.dot_selected_bg);
            int size = TvUtils.INSTANCE.getDimensionPixelSize(Dimens.dot_selected_size);
            ViewGroup.LayoutParams layoutParams = dotView.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            dotView.setLayoutParams(layoutParams);
        } else {
            dotView.setBackgroundResource(LibDrawableIds.dot_normal_bg);
            int size = TvUtils.INSTANCE.getDimensionPixelSize(Dimens.dot_normal_size);
            ViewGroup.LayoutParams layoutParams = dotView.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            dotView.setLayoutParams(layoutParams);
        }
    }

    public void setDotSelected(boolean select) {
        if (titleView != null) {
            titleView.setSelected(select);
        }
    }

    public void setDotVisibility(boolean select) {
        if (dotView != null) {
            dotView.setVisibility(select ? VISIBLE : GONE);

        }
    }

    @Override
    public void setSelected(boolean selected) {
        // super updates this view's own selected state first; then true shows the dot and selects
        // the title, and false hides the dot and clears the title.
        super.setSelected(selected);
        setDotVisibility(selected);
        setDotSelected(selected);
    }
}
