package com.vallevan.tab;

/**
 * Drawables of the tab module that its screens use, by the names they use.
 */
public final class DrawableRes {
    public static final int button_background = R.drawable.button_background;
    public static final int couponBadgeBgLarge = R.drawable.coupon_badge_bg_large;
    public static final int couponBadgeBgMedium = R.drawable.coupon_badge_bg_medium;
    public static final int couponBadgeBgSmall = R.drawable.coupon_badge_bg_small;
    public static final int defaultBanner1 = R.drawable.default_banner1;
    public static final int defaultBanner2 = R.drawable.default_banner2;
    public static final int defaultBanner3 = R.drawable.default_banner3;
    public static final int defaultBanner4 = R.drawable.default_banner4;
}
