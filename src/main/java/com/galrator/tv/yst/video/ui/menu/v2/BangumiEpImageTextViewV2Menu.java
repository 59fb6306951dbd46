/*
 * A menu item that shows a title beside one of two Lottie dot animations, one for the focused
 * state and one for the normal state. Selection drives it: setSelected calls setDotVisibility,
 * which picks the dot through setDotFocus. While a dot is showing, setDotVisibility pads the title
 * with leading spaces. Unselected items show no dot and the bare title.
 */
package com.galrator.tv.yst.video.ui.menu.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.galrator.tv.yst.support.TvUtils;
import com.galrator.tv.yst.video.DimenRes;
import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;
import com.galrator.tv.yst.widget.MenuBadgeView;

public class BangumiEpImageTextViewV2Menu extends FrameLayout {
    private LottieAnimationView normalDotView;
    private LottieAnimationView focusDotView;
    private TextView titleView;
    /**
     * Read once per instance at construction; it bounds how many leading spaces setDotVisibility
     * puts before the title.
     */
    final int maxTextWidth = TvUtils.getDimensionPixelSize(DimenRes.menuTextMaxWidth);

    public BangumiEpImageTextViewV2Menu(Context context) {
        this(context, null);
    }

    public BangumiEpImageTextViewV2Menu(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BangumiEpImageTextViewV2Menu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int DefaultFocusWithDotSize = TvUtils.getDimensionPixelSize(DimenRes.menuDotFocusSize);
        initView();
    }

    private void initView() {
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(LayoutIds.layout_image_text_hightlights_menu_v2, this, true);
        normalDotView = findViewById(ViewIds.animationPlaying);
        focusDotView = findViewById(ViewIds.animation_playing_focus);
        titleView = findViewById(ViewIds.title);
        MenuBadgeView badgeView = findViewById(ViewIds.menu_badge);
        // Lets children draw outside this view's bounds and padding without being clipped.
        setClipToPadding(false);
        setClipChildren(false);
    }

    /**
     * Only a selected item shows a dot: focused shows and plays focusDotView, unfocused shows
     * normalDotView, and the other one is hidden and paused; unselected hides both without pausing
     * them.
     */
    public void setDotFocus(boolean hasFocus) {
        if (isSelected()) {
            if (hasFocus) {
                normalDotView.setVisibility(GONE);
                focusDotView.setVisibility(VISIBLE);
                focusDotView.playAnimation();
                normalDotView.pauseAnimation();
            } else {
                normalDotView.setVisibility(VISIBLE);
                focusDotView.setVisibility(GONE);
                normalDotView.playAnimation();
                focusDotView.pauseAnimation();
            }
        } else {
            normalDotView.setVisibility(GONE);
            focusDotView.setVisibility(GONE);
        }
    }

    /**
     * The argument is not read; the dots follow isSelected() and hasFocus() through setDotFocus.
     */
    public void setDotVisibility(boolean visibility) {
        setDotFocus(hasFocus());

        if ((focusDotView.getVisibility() == View.VISIBLE) || normalDotView.getVisibility() == View.VISIBLE) {
            // Trimming first strips the padding added by an earlier call, so repeated calls keep a
            // single prefix instead of stacking them.
            String text = titleView.getText().toString().trim();
            String oneSpaceShow = " ";
            float spaceWithPaint = titleView.getPaint().measureText(oneSpaceShow);
            // Number of spaces that fit in maxTextWidth, capped at 30 below: with maxTextWidth 300
            // and a space 8.6 pixels wide, the cast gives 8, 300 / 8 = 37 is capped to 30; a space
            // 12 wide gives 25.
            int spaceNum = maxTextWidth / (int) spaceWithPaint;
            StringBuilder space = new StringBuilder();
            for (int i = 0; i < ((spaceNum < 30) ? spaceNum : 30); i++) {
                space.append(oneSpaceShow);
            }
            space.append(text);
            titleView.setText(space);
        } else {
            String text = titleView.getText().toString().trim();
            titleView.setText(text);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // super.setSelected runs first so setDotFocus sees the new isSelected() value.
        setDotVisibility(selected);

    }
}
