package com.vallevan.lib;

/**
 * Drawables of the lib module that its screens use, by the names they use.
 */
public final class LibDrawableIds {
    public static final int ad_qr_default_background = R.drawable.ad_qr_default_background;
    public static final int badge_background = R.drawable.badge_background;
    public static final int coverPlaceholder = R.drawable.cover_placeholder;
    public static final int cover_placeholder = R.drawable.cover_placeholder;
    public static final int defaultFocusBackground = R.drawable.default_focus_background;
    public static final int dolbyOffIcon = R.drawable.dolby_off_icon;
    public static final int dolbyOnIcon = R.drawable.dolby_on_icon;
    public static final int dotNormal = R.drawable.dot_normal;
    public static final int dotSelected = R.drawable.dot_selected;
    public static final int dot_normal_bg = R.drawable.dot_normal_bg;
    public static final int dot_selected_bg = R.drawable.dot_selected_bg;
    public static final int eg_item_background = R.drawable.eg_item_background;
    public static final int filter_item_bg = R.drawable.filter_item_bg;
    public static final int focus_background = R.drawable.focus_background;
    public static final int ic_follow = R.drawable.ic_follow;
    public static final int ic_followed = R.drawable.ic_followed;
    public static final int ic_upper_follow = R.drawable.ic_upper_follow;
    public static final int ic_upper_followed = R.drawable.ic_upper_followed;
    public static final int iconFollowed = R.drawable.icon_followed;
    public static final int iconUnfollowed = R.drawable.icon_unfollowed;
    public static final int labelFrame = R.drawable.label_frame;
    public static final int label_background = R.drawable.label_background;
    public static final int loading_background = R.drawable.loading_background;
    public static final int maskSecondArrow = R.drawable.mask_second_arrow;
    public static final int notificationIcon = R.drawable.notification_icon;
    public static final int refresh_error = R.drawable.refresh_error;
    public static final int refresh_nothing = R.drawable.refresh_nothing;
    public static final int selector_textvh_item_bg = R.drawable.selector_textvh_item_bg;
    public static final int selector_textvh_item_fulltext_bg = R.drawable.selector_textvh_item_fulltext_bg;
    public static final int selector_textvh_item_vip_bg = R.drawable.selector_textvh_item_vip_bg;
    public static final int separatorIcon = R.drawable.separator_icon;
    public static final int special_label_background = R.drawable.special_label_background;
    public static final int tab_bg_focused = R.drawable.tab_bg_focused;
    public static final int tab_bg_normal = R.drawable.tab_bg_normal;
    public static final int tab_bg_unfocused = R.drawable.tab_bg_unfocused;
    public static final int topic_item_inside_bg = R.drawable.topic_item_inside_bg;
    public static final int topic_item_inside_vip_bg = R.drawable.topic_item_inside_vip_bg;
    public static final int verifyIconPrimary = R.drawable.verify_icon_primary;
    public static final int verifyIconSecondary = R.drawable.verify_icon_secondary;
    public static final int vipFocusBackground = R.drawable.vip_focus_background;
    public static final int vip_focus_background = R.drawable.vip_focus_background;
}
