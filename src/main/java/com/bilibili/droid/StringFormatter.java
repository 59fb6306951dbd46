package com.bilibili.droid;

import java.util.Locale;

/**
 * String.format, in the default locale unless one is given.
 */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }

    public static String format(Locale locale, String format, Object... args) {
        return String.format(locale, format, args);
    }
}
