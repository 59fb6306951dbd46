package app.core;

/**
 * Card sizes of the OGV puzzle rows (four, eight and twelve cards).
 */
public final class DimenIds {
    public static final int puzzle_four_item_width = R.dimen.puzzle_four_item_width;
    public static final int puzzle_four_item_height = R.dimen.puzzle_four_item_height;
    public static final int puzzle_eight_large_width = R.dimen.puzzle_eight_large_width;
    public static final int puzzle_eight_large_height = R.dimen.puzzle_eight_large_height;
    public static final int puzzle_eight_middle_width = R.dimen.puzzle_eight_middle_width;
    public static final int puzzle_eight_middle_height = R.dimen.puzzle_eight_middle_height;
    public static final int puzzle_twelve_item_width = R.dimen.puzzle_twelve_item_width;
    public static final int puzzle_twelve_item_height = R.dimen.puzzle_twelve_item_height;
}
