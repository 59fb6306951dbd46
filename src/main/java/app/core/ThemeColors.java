package app.core;

/**
 * The theme's tint colour (toolbar icons and text).
 */
public final class ThemeColors {
    public static final int TINT = R.color.theme_tint;
}
