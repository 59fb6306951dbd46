package app.core;

/**
 * The divider colour of lists that give none.
 */
public final class DividerColors {
    public static final int defaultColor = R.color.divider_default;
}
