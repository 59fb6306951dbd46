/*
 * A second-level menu row with a dot, a title, a badge and a content layout. Focus and selection
 * together set the title's weight and the opacity of title and dot: bold and full when either
 * holds, regular and 0.7 otherwise. setSelected and onFocusChanged both apply this rule, so the
 * look is right whichever changes last. onFocusChanged also turns the dot black when the row gains
 * focus while selected. setDotBg swaps the dot's drawable and size for the playing state.
 */
package com.galrator.tv.yst.video.ui.menu.v2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galrator.tv.yst.api.vip.BadgeContent;
import com.galrator.tv.yst.support.TvUtils;
import com.galrator.tv.yst.video.ColorIds;
import com.galrator.tv.yst.video.DimenRes;
import com.galrator.tv.yst.video.DrawableIds;
import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;
import com.galrator.tv.yst.widget.BadgeView;

public class PlayerMenuSecondViewForDecoupling extends FrameLayout {
    protected ImageView dotView;
    protected TextView titleView;
    protected LinearLayout contentLayout;
    protected BadgeView badgeView;

    public PlayerMenuSecondViewForDecoupling(Context context) {
        this(context, null);
    }

    public PlayerMenuSecondViewForDecoupling(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerMenuSecondViewForDecoupling(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Only Color.BLACK picks the black drawable; any other value picks the white one, and the
     * colour value itself is never drawn.
     */
    private void setDotColor(int color) {
        if (color == Color.BLACK) {
            dotView.setBackgroundResource(DrawableIds.menuDotBlack);
        } else {
            dotView.setBackgroundResource(DrawableIds.menuDotWhite);
        }
    }

    public void initView() {
        // Inflates into this view itself, so the lookups below search the inflated children.
        LayoutInflater.from(getContext()).inflate(LayoutIds.PLAYER_MENU_SECOND_FOR_DECOUPLING, this, true);

        dotView = findViewById(ViewIds.dot);
        titleView = findViewById(ViewIds.text);
        badgeView = findViewById(ViewIds.playBadge);
        contentLayout = findViewById(ViewIds.epgLinearlayout);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus || isSelected()) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setAlpha(1);
            dotView.setAlpha(1);
        } else {
            titleView.setTypeface(Typeface.DEFAULT);
            titleView.setAlpha((float) 0.7);
            dotView.setAlpha((float) 0.7);
        }
        // Black only for a row that is focused and selected; otherwise setDotColor receives the
        // menuDotColor value, which gives the white drawable unless it equals Color.BLACK.
        if (gainFocus && isSelected()) {
            setDotColor(Color.BLACK);
        } else {
            setDotColor(dotView.getResources().getColor(ColorIds.menuDotColor));
        }
    }

    /**
     * Returns without effect if the layout had no badge view. Null or empty content hides the
     * badge, and this method never sets it VISIBLE, so nothing here shows it again after a hide.
     */
    public void setBadge(BadgeContent badgeContent) {
        if (badgeView == null) {
            return;
        }
        if (badgeContent == null || badgeContent.isEmpty()) {
            badgeView.setVisibility(View.GONE);
            return;
        }
        badgeView.setBadge(badgeContent);
    }

    //设置dot的背景
    public void setDotBg(boolean isPlaying) {
        // While playing, the dot uses menuDotPlaying at menuDotPlayingSize. Otherwise it uses
        // menuDotWhite at menuDotSize.
        // setLayoutParams is called so the new size is laid out.
        if (isPlaying) {
            dotView.setBackgroundResource(DrawableIds.menuDotPlaying);
            int size = TvUtils.getDimensionPixelSize(DimenRes.menuDotPlayingSize);
            ViewGroup.LayoutParams layoutParams = dotView.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            dotView.setLayoutParams(layoutParams);
        } else {
            dotView.setBackgroundResource(DrawableIds.menuDotWhite);
            int size = TvUtils.getDimensionPixelSize(DimenRes.menuDotSize);
            ViewGroup.LayoutParams layoutParams = dotView.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            dotView.setLayoutParams(layoutParams);
        }
    }

    /**
     * seletcted only reaches the title; the dot turns black whenever this row has focus, selected
     * or not, and nothing here turns it back.
     */
    public void setDotSelected(boolean seletcted) {
        if (dotView != null) {
            if (hasFocus()) {
                setDotColor(Color.BLACK);
            }
        }
        if (titleView != null) {
            titleView.setSelected(seletcted);
        }
    }

    /**
     * Mirrors onFocusChanged but tests hasFocus(), which is also true while a child holds focus.
     * The dot is shown only while selected, and setDotSelected runs last so its colour change sees
     * the current focus.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected || hasFocus()) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setAlpha(1);
            dotView.setAlpha(1);
        } else {
            titleView.setTypeface(Typeface.DEFAULT);
            titleView.setAlpha((float) 0.7);
            dotView.setAlpha((float) 0.7);
        }
        setDotVisibility(selected);
        setDotSelected(selected);
    }

    /**
     * GONE removes the dot from layout as well as from view, so it gives up its space.
     */
    public void setDotVisibility(boolean visibility) {
        if (dotView != null) {
            dotView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * contentLayout is the view found under ViewIds.epgLinearlayout; the gravity positions its
     * children.
     */
    public void setViewGroupGravity(int gravity) {
        contentLayout.setGravity(gravity);
    }
}
