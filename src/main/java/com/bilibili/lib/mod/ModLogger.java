package com.bilibili.lib.mod;

import tv.danmaku.android.log.BLog;

/**
 * The mod manager's log, through the app's log under a "mod." prefix.
 */
final class ModLogger {

    private ModLogger() {
    }

    static void debug(String tag, String msg) {
        BLog.d("mod." + tag, msg);
    }

    static void info(String tag, String msg) {
        BLog.i("mod." + tag, msg);
    }

    static void warn(String tag, String msg) {
        BLog.w("mod." + tag, msg);
    }

    static void error(String tag, String msg) {
        BLog.e("mod." + tag, msg);
    }
}
