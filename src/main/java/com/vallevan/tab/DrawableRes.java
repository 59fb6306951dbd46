package com.vallevan.tab;

/**
 * Drawables of the tab module that its screens use, by the names they use.
 */
public final class DrawableRes {
    public static final int button_background = R.drawable.button_background;
}
