package tv.danmaku.android.log;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * Settings of {@link BLog}: the priorities for logcat and for the log files, where the files go and how long they stay.
 */
public class LogSetting {
    private final Context context;
    private final int logcatPriority;
    private final int logfilePriority;
    private final boolean debug;
    private final long expiredDay;
    private final int pageSize;
    private final int pageAmount;
    private final int memoryCacheSize;
    private final long maxLogSize;
    private final long flushDelay;

    LogSetting(b builder) {
        context = builder.context;
        logcatPriority = builder.logcatPriority;
        logfilePriority = builder.logfilePriority;
        debug = builder.debug;
        expiredDay = builder.expiredDay;
        pageSize = builder.pageSize;
        pageAmount = builder.pageAmount;
        memoryCacheSize = builder.memoryCacheSize;
        maxLogSize = builder.maxLogSize;
        flushDelay = builder.flushDelay;
    }

    public Context getContext() {
        return context;
    }

    public int getLogcatPriority() {
        return logcatPriority;
    }

    public int getLogfilePriority() {
        return logfilePriority;
    }

    public boolean isDebug() {
        return debug;
    }

    public long getExpiredDay() {
        return expiredDay;
    }

    public int useMemoryCacheSize() {
        return memoryCacheSize;
    }

    public long maxLogSize() {
        return maxLogSize;
    }

    public long getFlushDelay() {
        return flushDelay;
    }

    /** Room for one log file: pages of 4 KiB times the page amount, else the maximum log size. */
    public long fileCapacity() {
        return pageSize > 0 ? (long) pageSize * pageAmount * 1024L : maxLogSize;
    }

    public File getLogDir() {
        return new File(context.getFilesDir(), "blog");
    }

    /** Builder: g logcat priority, h file priority, e debug, f days kept, d page size/amount, i memory cache, j max size, c flush delay. */
    public static class b {
        final Context context;
        int logcatPriority = Log.WARN;
        int logfilePriority = Log.INFO;
        boolean debug;
        long expiredDay = 2;
        int pageSize;
        int pageAmount;
        int memoryCacheSize;
        long maxLogSize = 8L * 1024 * 1024;
        long flushDelay;

        public b(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public b g(int priority) {
            logcatPriority = priority;
            return this;
        }

        public b h(int priority) {
            logfilePriority = priority;
            return this;
        }

        public b e(boolean debug) {
            this.debug = debug;
            return this;
        }

        public b f(int days) {
            expiredDay = days;
            return this;
        }

        public b d(int pageSize, int pageAmount) {
            this.pageSize = pageSize;
            this.pageAmount = pageAmount;
            return this;
        }

        public b i(int size) {
            memoryCacheSize = size;
            return this;
        }

        public b j(long size) {
            maxLogSize = size;
            return this;
        }

        public b c(long delayMs) {
            flushDelay = delayMs;
            return this;
        }

        public LogSetting a() {
            return new LogSetting(this);
        }
    }
}
