package com.galrator.tv.yst.video.ui.menuviews;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrator.tv.yst.api.vip.BadgeContent;
import com.galrator.tv.yst.support.TvUtils;
import com.galrator.tv.yst.video.DimenRes;
import com.galrator.tv.yst.video.ViewIds;
import com.galrator.tv.yst.widget.BadgeView;

/**
 * One episode row of the player's episode menu: the episode's cover, its title and its badge. Built in
 * code; the title and cover carry the ids the menu holder looks them up by.
 */
public class PlayerMenuItem extends FrameLayout {
    private final BadgeView badgeView;

    public PlayerMenuItem(Context context) {
        super(context);
        setFocusable(true);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        ImageView cover = new ImageView(context);
        cover.setId(ViewIds.TV_YST_ITEM_PLAYER_MENU_SUBTITLE);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        content.addView(cover, new LinearLayout.LayoutParams(
                TvUtils.getDimensionPixelSize(DimenRes.RES_MENU_COVER_WIDTH),
                TvUtils.getDimensionPixelSize(DimenRes.RES_MENU_COVER_HEIGHT)));

        TextView title = new TextView(context);
        title.setId(ViewIds.TV_YST_ITEM_PLAYER_MENU_TITLE);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        title.setSingleLine(true);
        content.addView(title, new LinearLayout.LayoutParams(
                TvUtils.getDimensionPixelSize(DimenRes.RES_MENU_COVER_WIDTH), LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        badgeView = new BadgeView(context);
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * A missing or empty badge hides it; the selected row's badge is drawn as selected.
     */
    public void updateBadge(BadgeContent badgeContent, boolean selected) {
        if (badgeContent == null || badgeContent.isEmpty()) {
            badgeView.setVisibility(View.GONE);
            return;
        }
        badgeView.setVisibility(View.VISIBLE);
        badgeView.setBadge(badgeContent);
        badgeView.setSelected(selected);
    }
}
