package app.core;

import tv.danmaku.android.log.BLog;

/**
 * The licence client's log, written through the app's logger.
 */
public class LogUtil {
    private static final String TAG = "BesTV";

    public static void log(String msg) {
        BLog.i(TAG, msg);
    }

    public static void log(String tag, String msg) {
        BLog.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        BLog.i(tag, msg);
    }

    public static void print(String tag, String msg) {
        BLog.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        BLog.d(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        BLog.v(tag, msg);
    }
}
