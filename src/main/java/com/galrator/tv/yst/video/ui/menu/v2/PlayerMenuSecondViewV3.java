/*
 * Builds the same menu row as the V2 view, with two additions: the dot's drawable follows focus
 * and selection, and the badge can be sized by its state and swapped for a focus image. The layout
 * comes from getLayoutRes(), so a subclass can supply a different layout and keep all the
 * behaviour. onFocusChanged and setSelected share the bold/alpha rule. The dot turns to its black
 * variant when the row is focused while selected, and goes back to dotBg when focus or selection
 * is lost.
 */
package com.galrator.tv.yst.video.ui.menu.v2;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrator.tv.yst.api.vip.BadgeContent;
import com.galrator.tv.yst.support.TvUtils;
import com.galrator.tv.yst.video.ColorIds;
import com.galrator.tv.yst.video.DimenRes;
import com.galrator.tv.yst.video.DrawableIds;
import com.galrator.tv.yst.video.ViewIds;
import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.widget.BadgeView;

public class PlayerMenuSecondViewV3 extends FrameLayout {

    protected ImageView dotImage;
    protected TextView titleView;
    protected BadgeView badgeView;
    protected LinearLayout container;

    public PlayerMenuSecondViewV3(Context context) {
        this(context, null);
    }

    public PlayerMenuSecondViewV3(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerMenuSecondViewV3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Only the exact value 0xFF000000 picks dotBlackBg; every other value, including the highlight
     * colour passed from onFocusChanged, picks dotBg.
     */
    private void setDotColor(int color) {
        if (color == 0xFF000000) {
            dotImage.setBackgroundResource(DrawableIds.dotBlackBg);
        } else {
            dotImage.setBackgroundResource(DrawableIds.dotBg);
        }
    }

    /**
     * getLayoutRes() is called here, from the constructor, so an override runs before the
     * subclass's own fields are set and must not depend on them.
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(getLayoutRes(), this, true);
        dotImage = findViewById(ViewIds.dot);
        titleView = findViewById(ViewIds.title);
        badgeView = findViewById(ViewIds.badge);
        container = findViewById(ViewIds.container);
    }

    /**
     * Unlike setBadge, this sizes the badge image from the badge state and can show a focus image.
     * The badge layout must contain ViewIds.badgeImage.
     */
    public void updateBadge(BadgeContent badge, boolean focused) {
        if (badgeView == null) return;
        if (badge == null || badge.isEmpty()) {
            badgeView.setVisibility(GONE);
        } else {
            SimpleDraweeView draweeView = badgeView.findViewById(ViewIds.badgeImage);
            // State 1 and state 2 each set the common height plus their own width.
            if (badge.state == 1) {
                draweeView.getLayoutParams().height = TvUtils.INSTANCE.getDimensionPixelSize(DimenRes.badgeHeight);
                draweeView.getLayoutParams().width = TvUtils.INSTANCE.getDimensionPixelSize(DimenRes.badgeWidthStateOne);
            } else if (badge.state == 2) {
                draweeView.getLayoutParams().height = TvUtils.INSTANCE.getDimensionPixelSize(DimenRes.badgeHeight);
                draweeView.getLayoutParams().width = TvUtils.INSTANCE.getDimensionPixelSize(DimenRes.badgeWidthStateTwo);
            } else {
                draweeView.getLayoutParams().height = TvUtils.INSTANCE.getDimensionPixelSize(DimenRes.badgeHeight);
            }
            // When focused with a focus image, a new BadgeContent carrying only cornerImageFocus
            // is shown, so no other field of the original badge reaches the view.
            if (focused && !TextUtils.isEmpty(badge.cornerImageFocus)) {
                BadgeContent focusedBgd = new BadgeContent();
                focusedBgd.cornerImage = badge.cornerImageFocus;
                badgeView.setBadge(focusedBgd);
            } else {
                badgeView.setBadge(badge);
            }
        }
    }

    /**
     * Overridable layout hook; it must return a layout containing the dot, title, badge and
     * container ids.
     */
    public int getLayoutRes() {
        return LayoutIds.playerMenuSecondV3;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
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
        // Black dot only when focus is gained on a selected row. Losing focus, or focusing an
        // unselected row, passes the highlight colour, which resolves to dotBg.
        if (gainFocus && isSelected()) {
            setDotColor(0xFF000000);
        } else {
            setDotColor(dotImage.getResources().getColor(ColorIds.highlight));
        }
    }

    public void setBadge(BadgeContent badge) {
        if (badgeView == null) return;
        if (badge == null || badge.isEmpty()) {
            badgeView.setVisibility(GONE);
        } else {
            badgeView.setBadge(badge);
        }
    }

    /**
     * Sets the dot's drawable and square size directly; a later focus change or setDotSelected
     * call replaces this drawable through setDotColor.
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
        // While the row has focus, the dot turns black whatever the argument is. For example,
        // setSelected(false) on a focused row hides the dot but still gives it the black
        // background.
        if (dotImage != null && hasFocus()) {
            setDotColor(0xFF000000);
        }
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
        // Same bold/alpha rule as onFocusChanged, with hasFocus() standing in for the focus flag.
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
        // Visibility is applied before setDotSelected, so the dot is already hidden or shown when
        // its colour changes.
        setDotVisibility(selected);
        setDotSelected(selected);
    }

    public void setViewGroupGravity(int gravity) {
        container.setGravity(gravity);
    }
}
