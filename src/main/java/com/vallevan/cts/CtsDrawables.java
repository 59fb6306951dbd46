package com.vallevan.cts;

/**
 * Drawables of the cts module that its screens use, by the names they use.
 */
public final class CtsDrawables {
    public static final int followBackground = R.drawable.follow_background;
    public static final int followIcon = R.drawable.follow_icon;
    public static final int radioTagCheckedBackground = R.drawable.radio_tag_checked_background;
}
