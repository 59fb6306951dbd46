package com.vallevan.tab;

/**
 * Colours of the tab module that its screens use, by the names they use.
 */
public final class ColorRes {
    public static final int tabTitleFocused = R.color.tabTitleFocused;
    public static final int tabTitleNormal = R.color.tabTitleNormal;
    public static final int tabTitleSelected = R.color.tabTitleSelected;
    public static final int text_focused = R.color.text_focused;
    public static final int text_normal = R.color.text_normal;
    public static final int title_focused = R.color.title_focused;
    public static final int title_normal = R.color.title_normal;
    public static final int vipNameHighlight = R.color.vipNameHighlight;
    public static final int vipNameNormal = R.color.vipNameNormal;
}
