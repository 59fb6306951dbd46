package com.vallevan.cts;

/**
 * Colours of the cts module that its screens use, by the names they use.
 */
public final class CtsColors {
    public static final int focus_overlay = R.color.focus_overlay;
    public static final int textChecked = R.color.textChecked;
    public static final int textFocused = R.color.textFocused;
    public static final int textNormal = R.color.textNormal;
    public static final int title_focused = R.color.title_focused;
    public static final int title_normal = R.color.title_normal;
    public static final int title_selected = R.color.title_selected;
}
