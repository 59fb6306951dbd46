/*
 * Inflates its own layout and looks up a dot image, a dot label and a badge, then lets callers
 * restyle them. Each constructor ends in inflateLayout, so the three fields are set before any
 * setter runs. setDotBg swaps the dot's drawable and resizes it to a square, while the label's
 * selected state, the dot's visibility and the badge's content are each changed on their own.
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

public class PlayerMenuSecondViewUp extends FrameLayout {
    /**
     * Set by findViews from the inflated layout; an id missing from it leaves the field null.
     */
    protected ImageView dotView;
    protected TextView dotLabel;
    protected BadgeView badgeView;

    public PlayerMenuSecondViewUp(Context context) {
        this(context, null);
    }

    public PlayerMenuSecondViewUp(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerMenuSecondViewUp(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The one- and two-argument constructors delegate here, so every way of building the view
        // ends with the child views looked up.
        inflateLayout();
    }

    public void inflateLayout() {
        // The true argument attaches the inflated views to this FrameLayout, which is what lets
        // findViewById in findViews reach them.
        LayoutInflater.from(getContext()).inflate(LayoutIds.playerMenuSecondViewUp, this, true);
        // Must come after the inflate call; before it the ids match nothing and the fields stay
        // null.
        findViews();
    }

    public void findViews() {
        dotView = findViewById(LibViewIds.dot);
        dotLabel = findViewById(LibViewIds.dotLabel);
        badgeView = findViewById(LibViewIds.badge);
    }

    public void setBadge(BadgeContent badgeContent) {
        if (badgeView == null) {
            return;
        }
        // Null and empty content are treated alike and hide the badge; non-empty content is handed
        // to the badge view.
        if (badgeContent == null || badgeContent.isEmpty()) {
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setBadge(badgeContent);
        }
    }

    public void setDotBg(boolean isSelect) {
        // Both branches swap the drawable and set width and height to one dimension so the dot
        // stays square. Reapplying the params makes the new size take effect in layout.
        if (isSelect) {
            dotView.setBackgroundResource(LibDrawableIds.dotSelected);
            int dimensionPixelSize = TvUtils.getDimensionPixelSize(Dimens.dotSelectedSize);
            ViewGroup.LayoutParams layoutParams = dotView.getLayoutParams();
            layoutParams.width = dimensionPixelSize;
            layoutParams.height = dimensionPixelSize;
            dotView.setLayoutParams(layoutParams);
        } else {
            dotView.setBackgroundResource(LibDrawableIds.dotNormal);
            int dimensionPixelSize = TvUtils.getDimensionPixelSize(Dimens.dotNormalSize);
            ViewGroup.LayoutParams layoutParams = dotView.getLayoutParams();
            layoutParams.width = dimensionPixelSize;
            layoutParams.height = dimensionPixelSize;
            dotView.setLayoutParams(layoutParams);
        }
    }

    public void setDotSelected(boolean isSelected) {
        // Selection goes to the label only; the dot image's look is changed through setDotBg.
        if (dotLabel != null) {
            dotLabel.setSelected(isSelected);
        }
    }

    public void setDotVisibility(boolean visible) {
        if (dotView != null) {
            // GONE rather than INVISIBLE, so a hidden dot takes no space in the layout.
            dotView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // ViewGroup's default also passes the selected state on to child views.
        super.setSelected(selected);
    }


}
