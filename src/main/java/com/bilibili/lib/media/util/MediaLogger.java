/*
 * Routes log messages to one optional callback set through setListener; while no callback is set,
 * messages are discarded.
 */
package com.bilibili.lib.media.util;

public class MediaLogger {
    public interface LogCallback {
        void onLog(String tag, String msg);
    }

    private static LogCallback listener;

    /**
     * The method is synchronized, so no two calls through log run the callback at the same time.
     */
    public static synchronized void log(String tag, String msg) {
        LogCallback callback = listener;
        if (callback != null) {
            callback.onLog(tag, msg);
        }
    }

    public static void setListener(LogCallback l) {
        listener = l;
    }
}
