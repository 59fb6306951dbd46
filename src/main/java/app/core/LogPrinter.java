package app.core;

import tv.danmaku.android.log.BLog;

/** Prints the HTTP log lines of LoggingInterceptor's default logger. */
final class LogPrinter {
    private LogPrinter() {
    }

    static void print(String message) {
        BLog.i("OkHttp", message);
    }
}
