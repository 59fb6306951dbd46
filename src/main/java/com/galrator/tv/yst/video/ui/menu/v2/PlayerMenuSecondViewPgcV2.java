/*
 * A second-level menu row with a title and two Lottie dot animations, of which setSelected leaves
 * at most one showing. setSelected styles the title, shows both dots or neither through
 * setDotVisibility, then keeps one through setDotSelected or setFocusDotSelected depending on
 * whether this view itself is focused. setDotFocus makes the same choice for callers that pass the
 * focus state. Focus changes restyle only the title and focusDotView's opacity, and setDotBg
 * starts or pauses focusDotView's animation.
 */
package com.galrator.tv.yst.video.ui.menu.v2;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;
import com.galrator.tv.yst.widget.MenuBadgeView;

public class PlayerMenuSecondViewPgcV2 extends FrameLayout {
    private LottieAnimationView focusDotView;
    private LottieAnimationView normalDotView;
    private TextView titleView;
    protected LinearLayout contentLayout;

    public PlayerMenuSecondViewPgcV2(Context context) {
        this(context, null);
    }

    public PlayerMenuSecondViewPgcV2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerMenuSecondViewPgcV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.PLAYER_MENU_SECOND_PGC_V2, this, true);
        // Here focusDotView is bound to ViewIds.animationPlaying and normalDotView to
        // ViewIds.animation_playing_focus, the reverse of the pairing in BangumiEpImageTextViewV2Menu.
        focusDotView = findViewById(ViewIds.animationPlaying);
        normalDotView = findViewById(ViewIds.animation_playing_focus);
        titleView = findViewById(ViewIds.text);
        MenuBadgeView badgeView = findViewById(ViewIds.playBadge);
        contentLayout = findViewById(ViewIds.epgLinearlayout);
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (!gainFocus && !isSelected()) {
            titleView.setTypeface(Typeface.DEFAULT);
            titleView.setAlpha((float) 0.7);
            focusDotView.setAlpha((float) 0.7);
        } else {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setAlpha(1);
            focusDotView.setAlpha(1);
        }
    }

    /**
     * Changes only focusDotView's animation, not its visibility, so a hidden dot stays hidden
     * while its animation plays.
     */
    public void setDotBg(boolean isPlaying) {
        if (isPlaying) {
            focusDotView.playAnimation();
        } else {
            focusDotView.pauseAnimation();
        }
    }

    /**
     * Selected and focused shows and plays the view bound to ViewIds.animation_playing_focus;
     * selected and unfocused, the one bound to ViewIds.animationPlaying; not selected, both are
     * hidden without pausing.
     */
    public void setDotFocus(boolean hasFocus) {
        if (isSelected()) {
            if (hasFocus) {
                focusDotView.setVisibility(GONE);
                normalDotView.setVisibility(VISIBLE);
                normalDotView.playAnimation();
                focusDotView.pauseAnimation();
            } else {
                focusDotView.setVisibility(VISIBLE);
                normalDotView.setVisibility(GONE);
                focusDotView.playAnimation();
                normalDotView.pauseAnimation();
            }
        } else {
            focusDotView.setVisibility(GONE);
            normalDotView.setVisibility(GONE);
        }
    }

    /**
     * Keeps normalDotView, shown and playing only when selected, and hides and pauses focusDotView
     * whatever the argument. Each view is null-checked, so a layout missing either id does not
     * throw here.
     */
    public void setDotSelected(boolean seletcted) {
        if (seletcted) {
            if (normalDotView != null) {
                normalDotView.setVisibility(VISIBLE);
                normalDotView.playAnimation();
            }
        } else {
            if (normalDotView != null) {
                normalDotView.setVisibility(GONE);
                normalDotView.pauseAnimation();
            }
        }
        if (focusDotView != null) {
            focusDotView.setVisibility(View.GONE);
            focusDotView.pauseAnimation();
        }
        if (titleView != null) {
            titleView.setSelected(seletcted);
        }
    }

    public void setDotVisibility(boolean visibility) {
        if (normalDotView != null) {
            normalDotView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        if (focusDotView != null) {
            focusDotView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * setDotSelected with the dots swapped: focusDotView follows the argument, and normalDotView
     * is hidden and paused in both cases.
     */
    public void setFocusDotSelected(boolean seletcted) {
        if (seletcted) {
            if (focusDotView != null) {
                focusDotView.setVisibility(View.VISIBLE);
                focusDotView.playAnimation();
            }
        } else {
            if (focusDotView != null) {
                focusDotView.setVisibility(GONE);
                focusDotView.pauseAnimation();
            }

        }
        if (normalDotView != null) {
            normalDotView.setVisibility(View.GONE);
            normalDotView.pauseAnimation();
        }

        if (titleView != null) {
            titleView.setSelected(seletcted);
        }
    }


    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected || hasFocus()) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setAlpha(1);
            focusDotView.setAlpha(1);
        } else {
            titleView.setTypeface(Typeface.DEFAULT);
            titleView.setAlpha((float) 0.7);
            focusDotView.setAlpha((float) 0.7);
        }

        setDotVisibility(selected);
        // isFocused() is true only for this view itself, unlike hasFocus() above, which also
        // counts a focused child, so a row whose child holds focus takes the setFocusDotSelected
        // path.
        if (isFocused()) {
            setDotSelected(selected);
        } else {
            setFocusDotSelected(selected);
        }
    }

    /**
     * contentLayout comes from ViewIds.epgLinearlayout in initView; the gravity positions its
     * children.
     */
    public void setViewGroupGravity(int gravity) {
        contentLayout.setGravity(gravity);
    }
}
