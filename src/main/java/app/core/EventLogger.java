package app.core;

import tv.danmaku.android.log.BLog;

/**
 * The instant-stats SDK's log, in the app log under its tag.
 */
final class EventLogger {
    private static final String TAG = "InstantStats";

    private EventLogger() {
    }

    static void d(String msg) {
        BLog.d(TAG, msg);
    }

    static void log(String msg) {
        BLog.i(TAG, msg);
    }

    static void info(String msg) {
        BLog.i(TAG, msg);
    }

    static void warn(String msg) {
        BLog.w(TAG, msg);
    }

    static void error(String msg) {
        BLog.e(TAG, msg);
    }
}
