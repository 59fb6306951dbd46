package app.core;

import android.content.Context;

/**
 * Values the web pages read: the notch height in dp, the theme and error codes as text.
 */
public final class NotchUtil {
    private NotchUtil() {
    }

    public static int pxToDp(Context context, long px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int getNotchHeight(Context context, long px) {
        return pxToDp(context, px);
    }

    public static String toThemeName(int theme) {
        return String.valueOf(theme);
    }

    public static String formatErrorCode(int code) {
        return String.valueOf(code);
    }
}
