package tv.danmaku.android.log;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.jvm.functions.Function0;

/**
 * The app's logger: each line goes to logcat at or above the logcat priority and, once {@link #initialize} ran, to a
 * daily file under the log folder at or above the file priority. Files older than the days kept are cleaned, and the
 * files can be zipped for upload.
 */
public final class BLog {
    private static final String DEFAULT_TAG = "BLog";
    private static final String SUFFIX = ".blog";
    private static final int EVENT = 8;
    private static volatile LogSetting sSetting;
    private static final StringBuilder sBuffer = new StringBuilder();

    private BLog() {
    }

    public static synchronized void initialize(LogSetting setting) {
        sSetting = setting;
        setting.getLogDir().mkdirs();
    }

    public static void v(String msg) { log(Log.VERBOSE, DEFAULT_TAG, null, msg); }
    public static void v(String tag, String msg) { log(Log.VERBOSE, tag, null, msg); }
    public static void v(String tag, Throwable tr) { log(Log.VERBOSE, tag, tr, ""); }
    public static void v(String tag, String msg, Throwable tr) { log(Log.VERBOSE, tag, tr, msg); }
    public static void vfmt(String tag, String fmt, Object... args) { log(Log.VERBOSE, tag, null, format(fmt, args)); }

    public static void d(String msg) { log(Log.DEBUG, DEFAULT_TAG, null, msg); }
    public static void d(String tag, String msg) { log(Log.DEBUG, tag, null, msg); }
    public static void d(String tag, Throwable tr) { log(Log.DEBUG, tag, tr, ""); }
    public static void d(String tag, String msg, Throwable tr) { log(Log.DEBUG, tag, tr, msg); }
    public static void dfmt(String tag, String fmt, Object... args) { log(Log.DEBUG, tag, null, format(fmt, args)); }

    public static void i(String msg) { log(Log.INFO, DEFAULT_TAG, null, msg); }
    public static void i(String tag, String msg) { log(Log.INFO, tag, null, msg); }
    public static void i(String tag, Throwable tr) { log(Log.INFO, tag, tr, ""); }
    public static void i(String tag, String msg, Throwable tr) { log(Log.INFO, tag, tr, msg); }
    public static void ifmt(String tag, String fmt, Object... args) { log(Log.INFO, tag, null, format(fmt, args)); }

    public static void w(String msg) { log(Log.WARN, DEFAULT_TAG, null, msg); }
    public static void w(String tag, String msg) { log(Log.WARN, tag, null, msg); }
    public static void w(String tag, Throwable tr) { log(Log.WARN, tag, tr, ""); }
    public static void w(String tag, String msg, Throwable tr) { log(Log.WARN, tag, tr, msg); }
    public static void wfmt(String tag, String fmt, Object... args) { log(Log.WARN, tag, null, format(fmt, args)); }

    public static void e(String msg) { log(Log.ERROR, DEFAULT_TAG, null, msg); }
    public static void e(String tag, String msg) { log(Log.ERROR, tag, null, msg); }
    public static void e(String tag, Throwable tr) { log(Log.ERROR, tag, tr, ""); }
    public static void e(String tag, String msg, Throwable tr) { log(Log.ERROR, tag, tr, msg); }
    public static void efmt(String tag, String fmt, Object... args) { log(Log.ERROR, tag, null, format(fmt, args)); }

    /** Lazy forms: the message is built only when the line is written somewhere. */
    public static void d(String tag, Function0<?> msg) { if (loggable(Log.DEBUG)) log(Log.DEBUG, tag, null, String.valueOf(msg.invoke())); }
    public static void i(String tag, Function0<?> msg) { if (loggable(Log.INFO)) log(Log.INFO, tag, null, String.valueOf(msg.invoke())); }
    public static void e(String tag, Throwable tr, Function0<?> msg) { if (loggable(Log.ERROR)) log(Log.ERROR, tag, tr, String.valueOf(msg.invoke())); }

    private static boolean loggable(int priority) {
        LogSetting setting = sSetting;
        return setting == null || setting.isDebug()
                || priority >= Math.min(setting.getLogcatPriority(), setting.getLogfilePriority());
    }

    public static void wtf(String tag, String msg) { log(Log.ASSERT, tag, null, msg); }

    /** An event line: always written to the file, whatever the priorities. */
    public static void event(String msg) { log(EVENT, "event", null, msg); }

    public static void log(int priority, String tag, Throwable tr, String msg) {
        String text = msg == null ? "" : msg;
        if (tr != null) text = text + '\n' + Log.getStackTraceString(tr);
        if (tag == null) tag = DEFAULT_TAG;
        LogSetting setting = sSetting;
        if (setting == null || priority >= setting.getLogcatPriority() || setting.isDebug()) {
            Log.println(Math.min(priority, Log.ASSERT), tag, text);
        }
        if (setting != null && priority >= setting.getLogfilePriority()) {
            write(setting, priority, tag, text);
        }
    }

    private static String format(String fmt, Object... args) {
        if (fmt == null) return "";
        try {
            return args == null || args.length == 0 ? fmt : String.format(Locale.US, fmt, args);
        } catch (RuntimeException e) {
            return fmt;
        }
    }

    private static synchronized void write(LogSetting setting, int priority, String tag, String text) {
        long now = System.currentTimeMillis();
        sBuffer.append(new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(now)))
                .append(' ').append(level(priority)).append('/').append(tag).append(": ").append(text).append('\n');
        if (sBuffer.length() >= setting.useMemoryCacheSize()) flush(setting, now);
    }

    private static void flush(LogSetting setting, long now) {
        File file = new File(setting.getLogDir(), day(new Date(now)) + SUFFIX);
        if (file.length() > setting.fileCapacity()) file.delete();
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(sBuffer.toString().getBytes("UTF-8"));
        } catch (IOException ignored) {
            // a full or missing disk loses the lines, logging goes on
        }
        sBuffer.setLength(0);
    }

    /** Writes what the memory cache still holds to the file. */
    public static synchronized void syncFlush() {
        LogSetting setting = sSetting;
        if (setting != null && sBuffer.length() > 0) flush(setting, System.currentTimeMillis());
    }

    private static char level(int priority) {
        return priority >= 0 && priority < 9 ? "??VDIWEAN".charAt(priority) : '?';
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
    }

    /** Deletes the log files older than the days the setting keeps. */
    public static synchronized void cleanExpiredFiles() {
        LogSetting setting = sSetting;
        if (setting == null) return;
        File[] files = setting.getLogDir().listFiles();
        if (files == null) return;
        long limit = System.currentTimeMillis() - setting.getExpiredDay() * 24L * 3600L * 1000L;
        for (File f : files) {
            if (f.lastModified() < limit) f.delete();
        }
    }

    /** Zips all log files with the given extra files; returns the zip, or null when there is nothing to zip. */
    public static File zippingLogFiles(int mode, List<File> attachFiles) {
        return zip(mode, null, attachFiles);
    }

    /** Zips the log file of the given day with the given extra files. */
    public static File zippingLogFilesByDate(int mode, Date date, List<File> attachFiles) {
        return zip(mode, date, attachFiles);
    }

    private static synchronized File zip(int mode, Date date, List<File> attachFiles) {
        LogSetting setting = sSetting;
        List<File> files = new ArrayList<>();
        if (setting != null) {
            syncFlush();
            File[] logs = setting.getLogDir().listFiles();
            if (logs != null) {
                String wanted = date == null ? null : day(date) + SUFFIX;
                for (File f : logs) {
                    if (f.getName().endsWith(SUFFIX) && (wanted == null || wanted.equals(f.getName()))) files.add(f);
                }
            }
        }
        if (attachFiles != null) files.addAll(attachFiles);
        if (files.isEmpty() || setting == null) return null;
        File zip = new File(setting.getContext().getCacheDir(), "blog_" + mode + "_" + System.currentTimeMillis() + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            byte[] buf = new byte[8192];
            for (File f : files) {
                if (!f.isFile()) continue;
                out.putNextEntry(new ZipEntry(f.getName()));
                try (InputStream in = new FileInputStream(f)) {
                    int n;
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            zip.delete();
            return null;
        }
        return zip;
    }
}
