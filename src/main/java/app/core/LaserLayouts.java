package app.core;

/**
 * Layouts of the laser message dialog.
 */
public final class LaserLayouts {
    public static final int toastDialog = R.layout.laser_toast_dialog;
}
