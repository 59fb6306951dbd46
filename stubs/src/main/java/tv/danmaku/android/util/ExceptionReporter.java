// Stand-in for the platform utilities' exception report (tv.danmaku.android.util): the crash reporter is not part of
// this build, so the exception goes to the app log.
package tv.danmaku.android.util;

import tv.danmaku.android.log.BLog;

public final class ExceptionReporter {
    private ExceptionReporter() {
    }

    public static void report(Throwable e) {
        BLog.w("ExceptionReporter", e);
    }
}
