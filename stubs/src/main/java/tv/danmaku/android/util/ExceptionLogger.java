// Stand-in for the platform utilities' exception log (tv.danmaku.android.util): writes the exception to the app log.
package tv.danmaku.android.util;

import tv.danmaku.android.log.BLog;

public final class ExceptionLogger {
    private ExceptionLogger() {
    }

    public static void log(Throwable e) {
        BLog.e("ExceptionLogger", e);
    }
}
