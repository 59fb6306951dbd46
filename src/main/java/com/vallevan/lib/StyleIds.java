package com.vallevan.lib;

/**
 * Styles of the lib module that its screens use, by the names they use.
 */
public final class StyleIds {
    public static final int apk_dialog = R.style.apk_dialog;
    public static final int qr_dialog_animation = R.style.qr_dialog_animation;
    public static final int right_dialog_animation = R.style.right_dialog_animation;
    public static final int toastDialog = R.style.toastDialog;
}
