// Stand-in for the player library's log facade (tv.danmaku.videoplayer.core.api.log.PlayerLog): forwards to BLog.
package tv.danmaku.videoplayer.core.api.log;

import tv.danmaku.android.log.BLog;

public final class PlayerLog {
    private PlayerLog() {
    }

    public static void d(String tag, String msg) { BLog.d(tag, msg); }
    public static void i(String tag, String msg) { BLog.i(tag, msg); }
    public static void w(String tag, String msg) { BLog.w(tag, msg); }
    public static void w(String tag, Throwable tr) { BLog.w(tag, tr); }
    public static void e(String tag, String msg) { BLog.e(tag, msg); }
    public static void e(String tag, String msg, Throwable tr) { BLog.e(tag, msg, tr); }
    public static void e(String tag, Throwable tr) { BLog.e(tag, tr); }
}
