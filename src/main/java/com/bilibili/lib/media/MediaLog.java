/*
 * Routes all logging through one static LogDelegate, so the embedding layer decides where messages
 * go; each helper maps to an android.util.Log level and calls log().
 */
package com.bilibili.lib.media;

import android.util.Log;

import java.util.Locale;

/**
 * Log 打印的功能统一由上层通过 LogDelegate 代理。
 */
public class MediaLog {

    public interface LogDelegate {
        void log(int level, String tag, String message);
    }

    private static LogDelegate delegate;

    public static void log(int level, String tag, String message) {
        // The field is read once into a local, so the null check and the call use the same
        // delegate; while none is set, messages are dropped.
        LogDelegate current = delegate;
        if (current != null)
            current.log(level, tag, message);
    }

    public static void debug(String tag, String message) {
        log(Log.DEBUG, tag, message);
    }

    public static void warn(String tag, String message) {
        log(Log.WARN, tag, message);
    }

    public static void warnWithCause(String tag, String message, Throwable cause) {
        warn(tag, String.format(Locale.US, "%s cause by %s", message, cause != null ? cause.toString() : ""));
    }

    public static void info(String tag, String message) {
        log(Log.INFO, tag, message);
    }
}
