package com.vallevan.lib;

import android.os.Bundle;

/**
 * Reads route extras. The router hands every extra over as a string, so numbers and flags are
 * parsed from their text; a missing or unreadable value gives the default.
 */
public final class BundleUtil {
    public static final String KEY_DEFAULT_EXTRA_BUNDLE = "default_extra_bundle";
    public static final String KEY_IS_4K = "is_4k";

    private BundleUtil() {
    }

    public static String getString(Bundle bundle, String key) {
        return getString(bundle, key, null);
    }

    public static String getString(Bundle bundle, String key, String defaultValue) {
        Object value = bundle == null ? null : bundle.get(key);
        return value == null ? defaultValue : value.toString();
    }

    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue) {
        Object value = bundle == null ? null : bundle.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value == null ? defaultValue : Boolean.parseBoolean(value.toString());
    }

    public static Integer getInteger(Bundle bundle, String key) {
        return getInteger(bundle, key, 0);
    }

    public static Integer getInteger(Bundle bundle, String key, Integer defaultValue) {
        Object value = bundle == null ? null : bundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? defaultValue : Integer.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static Long getLong(Bundle bundle, String key) {
        return getLong(bundle, key, 0L);
    }

    public static Long getLong(Bundle bundle, String key, Long defaultValue) {
        Object value = bundle == null ? null : bundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? defaultValue : Long.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
