package com.vallevan.projection;

/**
 * Strings of the projection module that its screens use, by the names they use.
 */
public final class ProjectionStrings {
    public static final int PLAY_END_TOAST = R.string.play_end_toast;
    public static final int connectedMessage = R.string.connectedMessage;
    public static final int disconnectedMessage = R.string.disconnectedMessage;
    public static final int shortToast = R.string.shortToast;
    public static final int unsupportedTypeToast = R.string.unsupportedTypeToast;
}
