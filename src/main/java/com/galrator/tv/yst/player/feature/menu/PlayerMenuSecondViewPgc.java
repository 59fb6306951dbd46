/*
 * Menu entry that shows its state with two Lottie animations, a plain dot and a focus dot, plus
 * the title's selected state. setSelected picks which animation shows depending on whether the
 * view has focus at that moment. While the entry is selected, setDotFocus swaps the two animations
 * as focus changes. setDotBg plays or pauses the plain dot. The visibility helpers check the
 * animation views for null, but setDotBg and setDotFocus assume init found them.
 */
package com.galrator.tv.yst.player.feature.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.galrator.tv.yst.widget.MenuBadgeView;
import com.vallevan.lib.LibViewIds;
import com.vallevan.lib.LayoutIds;

public class PlayerMenuSecondViewPgc extends FrameLayout {
    private LottieAnimationView dotAnimation;
    private LottieAnimationView focusDotAnimation;
    private TextView titleView;

    public PlayerMenuSecondViewPgc(Context context) {
        this(context, null);
    }

    public PlayerMenuSecondViewPgc(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerMenuSecondViewPgc(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Private, so subclasses cannot replace the inflation and lookups that every constructor runs.
     */
    private void init() {
        View root = LayoutInflater.from(getContext()).inflate(LayoutIds.player_menu_second_view_pgc, this, true);
        if (root instanceof ViewGroup) {
            ViewGroup rl = (ViewGroup) root;
            rl.setClipChildren(false);
            rl.setClipToPadding(false);
        }
        dotAnimation = findViewById(LibViewIds.dot_animation);
        focusDotAnimation = findViewById(LibViewIds.focus_dot_animation);

        titleView = findViewById(LibViewIds.title);
        MenuBadgeView badgeView = findViewById(LibViewIds.badge);
    }

    /**
     * Only forwards to FrameLayout, so children get the same selected flag as by default.
     */
    @Override
    public void dispatchSetSelected(boolean select) {
        super.dispatchSetSelected(select);
    }

    /**
     * Touches only dotAnimation's playback, not its visibility; on an unselected entry both dots
     * are GONE, so the animation runs unseen.
     */
    public void setDotBg(boolean playing) {
        if (playing) {
            dotAnimation.playAnimation();
        } else {
            dotAnimation.pauseAnimation();
        }

    }

    /**
     * For a selected entry, true shows and plays the focus dot and pauses the hidden plain dot,
     * and false does the reverse. For an unselected entry both dots are hidden whatever the
     * argument, and neither is paused.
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
        } else {
            dotAnimation.setVisibility(GONE);
            focusDotAnimation.setVisibility(GONE);
        }

    }

    /**
     * Focused case: the focus dot follows select, the plain dot is always hidden and paused, and
     * the title's selected state matches select.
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

    public void setDotVisibility(boolean select) {
        if (focusDotAnimation != null) {
            focusDotAnimation.setVisibility(select ? VISIBLE : GONE);
        }
        if (dotAnimation != null) {
            dotAnimation.setVisibility(select ? VISIBLE : GONE);
        }
    }

    /**
     * Unfocused counterpart of setDotSelected: the plain dot follows select, and the focus dot is
     * always hidden and paused.
     */
    public void setFocusDotSelected(boolean select) {
        if (select) {
            if (dotAnimation != null) {
                dotAnimation.setVisibility(VISIBLE);
                dotAnimation.playAnimation();
            }

        } else {
            if (dotAnimation != null) {
                dotAnimation.setVisibility(GONE);
                dotAnimation.pauseAnimation();
            }

        }
        if (focusDotAnimation != null) {
            focusDotAnimation.setVisibility(GONE);
            focusDotAnimation.pauseAnimation();
        }

        if (titleView != null) {
            titleView.setSelected(select);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // setDotVisibility first shows or hides both dots, then the focus check narrows this to
        // one. Selecting while focused leaves only the focus dot playing, and selecting while
        // unfocused leaves only the plain dot playing. Deselecting hides and pauses both either
        // way.
        setDotVisibility(selected);
        if (isFocused()) {
            setDotSelected(selected);
        } else {
            setFocusDotSelected(selected);
        }

    }
}
