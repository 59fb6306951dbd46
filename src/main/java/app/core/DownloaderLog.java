package app.core;

import androidx.annotation.Nullable;

import tv.danmaku.android.log.BLog;

/**
 * The downloader's log, written to the app log under the caller's tag.
 */
public final class DownloaderLog {
    private static final DownloaderLog INSTANCE = new DownloaderLog();

    private DownloaderLog() {
    }

    public static DownloaderLog get() {
        return INSTANCE;
    }

    public static DownloaderLog getInstance() {
        return INSTANCE;
    }

    public static DownloaderLog getLogger() {
        return INSTANCE;
    }

    public void log(String tag, String msg) {
        BLog.i(tag, msg);
    }

    public void verbose(String tag, String msg, @Nullable Throwable t) {
        BLog.v(tag, msg, t);
    }

    public void debug(String tag, String msg, @Nullable Throwable t) {
        BLog.d(tag, msg, t);
    }

    public void info(String tag, String msg) {
        BLog.i(tag, msg);
    }

    public void info(String tag, String msg, @Nullable Throwable t) {
        BLog.i(tag, msg, t);
    }

    public void warn(String tag, String msg, @Nullable Throwable t) {
        BLog.w(tag, msg, t);
    }

    public void error(String tag, String msg) {
        BLog.e(tag, msg);
    }

    public void error(String tag, String msg, @Nullable Throwable t) {
        BLog.e(tag, msg, t);
    }
}
