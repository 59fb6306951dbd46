package com.galrator.tv.yst.video;

/**
 * Drawables of the video player screens, by the names their code uses.
 */
public final class DrawableIds {
    public static final int bg_follow_focused = R.drawable.bg_follow_focused;
    public static final int bg_follow_normal = R.drawable.bg_follow_normal;
    public static final int bg_top_button_focused = R.drawable.bg_top_button_focused;
    public static final int bg_top_button_normal = R.drawable.bg_top_button_normal;
    public static final int dotBg = R.drawable.dot_bg;
    public static final int dotBlackBg = R.drawable.dot_black_bg;
    public static final int dotFocusedBg = R.drawable.dot_focused_bg;
    public static final int feedJumpIcon = R.drawable.feed_jump_icon;
    public static final int menuDotPlaying = R.drawable.menu_dot_playing;
    public static final int ic_add_follow_focused = R.drawable.ic_add_follow_focused;
    public static final int ic_add_follow_normal = R.drawable.ic_add_follow_normal;
    public static final int ic_back_home_focused = R.drawable.ic_back_home_focused;
    public static final int ic_back_home_normal = R.drawable.ic_back_home_normal;
    public static final int ic_favorite = R.drawable.ic_favorite;
    public static final int ic_favorite_ogv = R.drawable.ic_favorite_ogv;
    public static final int ic_search_focused = R.drawable.ic_search_focused;
    public static final int ic_search_normal = R.drawable.ic_search_normal;
    public static final int iconFavorite = R.drawable.icon_favorite;
    public static final int iconFollow = R.drawable.icon_follow;
    public static final int menuDotBlack = R.drawable.menu_dot_black;
    public static final int menuDotWhite = R.drawable.menu_dot_white;
    public static final int menu_icon_26 = R.drawable.menu_icon_26;
    public static final int menu_icon_27 = R.drawable.menu_icon_27;
    public static final int menu_icon_28 = R.drawable.menu_icon_28;
    public static final int menu_icon_29 = R.drawable.menu_icon_29;
    public static final int menu_icon_34 = R.drawable.menu_icon_34;
    public static final int menu_icon_35 = R.drawable.menu_icon_35;
    public static final int menu_icon_fallback = R.drawable.menu_icon_fallback;
    public static final int menu_icon_special_1_10 = R.drawable.menu_icon_special_1_10;
    public static final int menu_icon_special_26 = R.drawable.menu_icon_special_26;
    public static final int menu_icon_special_28 = R.drawable.menu_icon_special_28;
    public static final int menu_icon_special_29 = R.drawable.menu_icon_special_29;
    public static final int menu_icon_special_34 = R.drawable.menu_icon_special_34;
    public static final int pausedIcon = R.drawable.paused_icon;
    public static final int playingIcon = R.drawable.playing_icon;
    public static final int seekbar_bg_collapsed = R.drawable.seekbar_bg_collapsed;
    public static final int seekbar_bg_expanded = R.drawable.seekbar_bg_expanded;
    public static final int seekbar_progress = R.drawable.seekbar_progress;
    public static final int seekbar_progress_theme2 = R.drawable.seekbar_progress_theme2;
    public static final int seekbar_thumb = R.drawable.seekbar_thumb;
    public static final int seekbar_thumb_image = R.drawable.seekbar_thumb_image;
    public static final int settingDotBg = R.drawable.setting_dot_bg;
    public static final int thumbnailPlaceholder = R.drawable.thumbnail_placeholder;
    public static final int thumbPlaceholder = R.drawable.thumb_placeholder;
    public static final int title_tag_background = R.drawable.title_tag_background;
}
