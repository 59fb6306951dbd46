/*
 * Menu entry with a plain and a focus Lottie dot, a badge and a title. setSelected always goes
 * through setDotSelected, so a newly selected entry shows the focus dot. While the entry is
 * selected, setDotFocus swaps the dots as focus changes. Whenever a dot is visible after
 * selection, the title is prefixed with spaces so its text clears the dot. setBadge hides the
 * badge for null or empty content and otherwise passes the content on.
 */
package com.galrator.tv.yst.player.feature.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.galrator.tv.yst.api.vip.BadgeContent;
import com.galrator.tv.yst.support.TvUtils;
import com.galrator.tv.yst.widget.BadgeView;
import com.vallevan.lib.Dimens;
import com.vallevan.lib.LibViewIds;
import com.vallevan.lib.LayoutIds;

public class PlayerMenuSecondViewUgc extends FrameLayout {

    protected TextView titleView;
    protected BadgeView badgeView;

    /**
     * Pixel width for the title indent, read once per instance when field initializers run, which
     * is before the constructor body calls init.
     */
    final int maxTextWidth = TvUtils.INSTANCE.getDimensionPixelSize(Dimens.menu_title_indent);
    private LottieAnimationView dotAnimation;
    private LottieAnimationView focusDotAnimation;

    public PlayerMenuSecondViewUgc(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PlayerMenuSecondViewUgc(Context context) {
        this(context, null);
    }

    public PlayerMenuSecondViewUgc(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.player_menu_second_view_ugc, this, true);
        findViews();
    }

    public void findViews() {
        dotAnimation = findViewById(LibViewIds.dot_animation);
        focusDotAnimation = findViewById(LibViewIds.focus_dot_animation);
        titleView = findViewById(LibViewIds.title);
        badgeView = findViewById(LibViewIds.badge);
    }

    /**
     * Only ever hides the badge itself; non-empty content goes to BadgeView.setBadge.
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
     * Plays or pauses only dotAnimation, without changing visibility or checking for null.
     */
    public void setDotBg(boolean playing) {
        if (playing) {
            dotAnimation.playAnimation();
        } else {
            dotAnimation.pauseAnimation();
        }

    }

    /**
     * Acts only while selected: true shows and plays the focus dot and hides and pauses the plain
     * one, false does the reverse. When not selected, nothing changes.
     */
    public void setDotFocus(boolean select) {
        if (isSelected()) {
            if (select) {
                dotAnimation.setVisibility(GONE);
                focusDotAnimation.setVisibility(VISIBLE);
                focusDotAnimation.playAnimation();
                dotAnimation.pauseAnimation();
            } else {
                dotAnimation.setVisibility(VISIBLE);
                focusDotAnimation.setVisibility(GONE);
                dotAnimation.playAnimation();
                focusDotAnimation.pauseAnimation();
            }
        }

    }

    /**
     * The focus dot follows select, the plain dot is always hidden and paused, and the title's
     * selected state matches select.
     */
    public void setDotSelected(boolean select) {
        if (select) {
            if (focusDotAnimation != null) {
                focusDotAnimation.setVisibility(VISIBLE);
                focusDotAnimation.playAnimation();
            }
        } else {
            if (focusDotAnimation != null) {
                focusDotAnimation.setVisibility(GONE);
                focusDotAnimation.pauseAnimation();
            }
        }
        if (dotAnimation != null) {
            dotAnimation.setVisibility(GONE);
            dotAnimation.pauseAnimation();
        }
        if (titleView != null) {
            titleView.setSelected(select);
        }
    }

    /**
     * Shows or hides both dots together; setSelected then narrows this through setDotSelected.
     */
    public void setDotVisibility(boolean select) {
        if (focusDotAnimation != null) {
            focusDotAnimation.setVisibility(select ? VISIBLE : GONE);
        }
        if (dotAnimation != null) {
            dotAnimation.setVisibility(select ? VISIBLE : GONE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setDotVisibility(selected);
        setDotSelected(selected);
        // After setDotSelected, true leaves the focus dot visible and false leaves both dots gone,
        // so only a selected entry gets the indent. This line and the text handling assume all
        // three views were found.
        if (focusDotAnimation.getVisibility() == VISIBLE || dotAnimation.getVisibility() == VISIBLE) {
            // Indent the title with spaces (at most 30) to leave room for the dot
            String s = titleView.getText().toString().trim();
            // The space width is cut to an int before dividing. With maxTextWidth 60 and a 5.4 px
            // space this gives 60 / 5 = 12 spaces; a 1.5 px space gives 60, which is then capped.
            float fontlen = titleView.getPaint().measureText(" ");
            int i = maxTextWidth / (int) fontlen;
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < (i > 30 ? 30 : i); j++) {
                sb.append(" ");
            }
            // The text was trimmed first, so selecting again rebuilds the indent from the bare
            // text instead of stacking more spaces; any leading spaces of its own are dropped too.
            sb.append(s);
            titleView.setText(sb);
        } else {
            // Deselecting trims away the indent added earlier, so the title returns to its bare
            // text.
            String s = titleView.getText().toString().trim();
            titleView.setText(s);
        }
    }
}
