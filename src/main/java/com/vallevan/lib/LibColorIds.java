package com.vallevan.lib;

/**
 * Colours of the lib module that its screens use, by the names they use.
 */
public final class LibColorIds {
    public static final int avatar_border = R.color.avatar_border;
    public static final int categoryTextColor = R.color.categoryTextColor;
    public static final int coverBackground = R.color.coverBackground;
    public static final int default_text_color = R.color.default_text_color;
    public static final int dialog_background = R.color.dialog_background;
    public static final int dividerColor = R.color.dividerColor;
    public static final int eg_state_active = R.color.eg_state_active;
    public static final int eg_state_ended = R.color.eg_state_ended;
    public static final int favorite_highlight = R.color.favorite_highlight;
    public static final int filter_item_text = R.color.filter_item_text;
    public static final int frameBorder = R.color.frameBorder;
    public static final int game_state_highlight = R.color.game_state_highlight;
    public static final int game_state_live = R.color.game_state_live;
    public static final int game_state_normal = R.color.game_state_normal;
    public static final int label_text = R.color.label_text;
    public static final int maskDialogBackground = R.color.maskDialogBackground;
    public static final int maskTipHighlight = R.color.maskTipHighlight;
    public static final int special_label_text = R.color.special_label_text;
    public static final int state_highlight = R.color.state_highlight;
    public static final int state_normal = R.color.state_normal;
    public static final int tabBackgroundCleared = R.color.tabBackgroundCleared;
    public static final int tabTextFocused = R.color.tabTextFocused;
    public static final int tabTextNormal = R.color.tabTextNormal;
    public static final int tab_text_focused = R.color.tab_text_focused;
    public static final int tab_text_normal = R.color.tab_text_normal;
    public static final int tab_text_selector = R.color.tab_text_selector;
    public static final int textShadowColor = R.color.textShadowColor;
    public static final int text_focused = R.color.text_focused;
    public static final int text_normal = R.color.text_normal;
    public static final int title_focused = R.color.title_focused;
    public static final int title_normal = R.color.title_normal;
    public static final int toast_background = R.color.toast_background;
    public static final int toast_text_color = R.color.toast_text_color;
}
