package app.core;

/**
 * View ids of the laser message dialog.
 */
public final class LaserIds {
    public static final int close = R.id.close;
    public static final int title = R.id.title;
    public static final int detail = R.id.detail;
}
