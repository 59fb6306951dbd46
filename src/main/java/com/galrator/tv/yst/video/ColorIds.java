package com.galrator.tv.yst.video;

/**
 * Colours of the video player screens, by the names their code uses.
 */
public final class ColorIds {
    public static final int focusedText = R.color.focusedText;
    public static final int follow_text_focused = R.color.follow_text_focused;
    public static final int follow_text_normal = R.color.follow_text_normal;
    public static final int menuDotColor = R.color.menu_dot_color;
    public static final int highlight = R.color.highlight;
    public static final int normalText = R.color.normalText;
    public static final int rank_crown_tint = R.color.rank_crown_tint;
}
