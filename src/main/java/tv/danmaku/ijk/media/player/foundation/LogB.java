/*
 * Provides static d, i, w and e logging calls, with optional tag and Throwable forms, that go
 * either to BLog or to the native log in CLoganProtocol. The isblog flag, copied from the config
 * by init, picks the path. On the native path each call reads its caller's file name and line from
 * a fresh stack trace. It passes them, with a numeric level and the current thread name, through
 * write to logan_write. init must run first, since it initialises the native logger and opens the
 * day's file; until then logan_write drops every record.
 */
package tv.danmaku.ijk.media.player.foundation;

import java.text.SimpleDateFormat;
import java.util.Date;

import tv.danmaku.android.log.BLog;

public class LogB {
    /**
     * False until init copies LoganConfig.misBlog, so calls made before init take the native path,
     * where logan_write drops them.
     */
    public static boolean isblog = false;
    /**
     * The shared CLoganProtocol object, already in place before init runs.
     */
    private static CLoganProtocol cLoganProtocol = CLoganProtocol.newInstance();
    private static String TAG = "IJKMEDIA";

    public static void init(LoganConfig loganConfig) {
        // newInstance returns the same shared object, so this reassignment keeps its init and open
        // flags.
        cLoganProtocol = CLoganProtocol.newInstance();
        // The booleans become 1 or 0 because the native init takes ints. A second init with
        // another config reaches no native code, since logan_init acts only once.
        cLoganProtocol.logan_init
                (
                        loganConfig.mPathPath,
                        loganConfig.mMax_memory,
                        loganConfig.mis_memory,
                        loganConfig.mpriority,
                        loganConfig.mDay,
                        loganConfig.misBlog?1:0,
                        loganConfig.mdebug?1:0
                );
        String date = getCurrentDateFileName();
        // Opens a file named after today's date. After a successful first open logan_open does
        // nothing, so a later init on another day keeps writing to the first file.
        cLoganProtocol.logan_open(date);
        // Set only after init and open, so the native log is prepared even when BLog will receive
        // the records.
        LogB.isblog = loganConfig.misBlog;

    }

    public static String getlogdir() {
        return cLoganProtocol.getlogdir();
    }


    public static void write(String tag, int level, String content, String fileName, int line) {
        // The caller's file name is passed in the native nameMethod argument, and the thread name
        // travels with each record.
        String threadName = Thread.currentThread().getName();
        cLoganProtocol.logan_write(tag, level, content, threadName, fileName, line);
    }

    /**
     * 获取当前日期
     *
     * @return {@link String}
     */
    public static String getCurrentDateFileName() {
        // A new formatter is made on each call because SimpleDateFormat isn't thread-safe. It uses
        // the default time zone, so the name follows the device's local day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return dateFormat.format(date);
    }


    public static void flush_end(){
        // Calls the native flush-end function, which is separate from the plain flush that f uses.
        cLoganProtocol.flush_end();

    }


    public static void f(){
        // Asks the native logger to flush buffered records.
        cLoganProtocol.logan_flush();
    }

    public static void d(String text) {
        if (isblog) {
            // BLog gets only the text; the native file and line lookup below is skipped.
            BLog.d(text);
            return;
        }
        // The Throwable is created here, so index 0 is this method and index 1 is the code that
        // called d. Moving this lookup into a shared helper would shift the caller to index 2.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();

        StackTraceElement stackTraceElement1 = stackTrace[1];
        // getFileName gives the caller's source file name, not its class name, and returns null
        // when that information isn't available.
        String className = stackTraceElement1.getFileName();
        int lineNumber = stackTraceElement1.getLineNumber();
        // Native level numbers used throughout: d is 1, i is 2, w is 3 and e is 4.
        int log_rank = 1;
        write(TAG, log_rank, text, className, lineNumber);
    }

    public static void e(String text) {
        if (isblog) {
            BLog.e(text);
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();

        StackTraceElement stackTraceElement1 = stackTrace[1];
        String className = stackTraceElement1.getFileName();
        int lineNumber = stackTraceElement1.getLineNumber();
        // Level 4, the highest of the four ranks written here.
        int log_rank = 4;
        write(TAG, log_rank, text, className, lineNumber);
    }

    public static void i(String text) {
        if (isblog) {
            BLog.i(text);
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();

        StackTraceElement stackTraceElement1 = stackTrace[1];
        String className = stackTraceElement1.getFileName();
        int lineNumber = stackTraceElement1.getLineNumber();
        // Level 2, between debug and warning.
        int log_rank = 2;
        write(TAG, log_rank, text, className, lineNumber);
    }

    public static void w(String text) {
        if (isblog) {
            BLog.w(text);
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();

        StackTraceElement stackTraceElement1 = stackTrace[1];
        String className = stackTraceElement1.getFileName();
        int lineNumber = stackTraceElement1.getLineNumber();
        // Level 3, the warning rank.
        int log_rank = 3;
        write(TAG, log_rank, text, className, lineNumber);
    }
    /**
     * Same as d(String), but records are written under the caller's tag instead of IJKMEDIA.
     */
    public static void d(String tag,String text) {
        if (isblog) {
            BLog.d(tag,text);
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();

        StackTraceElement stackTraceElement1 = stackTrace[1];
        String className = stackTraceElement1.getFileName();
        int lineNumber = stackTraceElement1.getLineNumber();
        int log_rank = 1;
        write(tag, log_rank, text, className, lineNumber);
    }

    /**
     * Same as e(String) with a caller-chosen tag; the rank stays 4.
     */
    public static void e(String tag,String text) {
        if (isblog) {
            BLog.e(tag,text);
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();

        StackTraceElement stackTraceElement1 = stackTrace[1];
        String className = stackTraceElement1.getFileName();
        int lineNumber = stackTraceElement1.getLineNumber();
        int log_rank = 4;
        write(tag, log_rank, text, className, lineNumber);
    }

    public static void i(String tag,String text) {
        if (isblog) {
            BLog.i(tag,text);
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();

        StackTraceElement stackTraceElement1 = stackTrace[1];
        String className = stackTraceElement1.getFileName();
        int lineNumber = stackTraceElement1.getLineNumber();
        int log_rank = 2;
        write(tag, log_rank, text, className, lineNumber);
    }

    public static void w(String tag,String text) {
        if (isblog) {
            BLog.w(tag,text);
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();

        StackTraceElement stackTraceElement1 = stackTrace[1];
        String className = stackTraceElement1.getFileName();
        int lineNumber = stackTraceElement1.getLineNumber();
        int log_rank = 3;
        write(tag, log_rank, text, className, lineNumber);
    }


    public static void d(String text,Throwable throwable) {
        if (isblog) {
            // BLog receives the text and the Throwable as separate arguments.
            BLog.d(text,throwable);
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();

        StackTraceElement stackTraceElement1 = stackTrace[1];
        String className = stackTraceElement1.getFileName();
        int lineNumber = stackTraceElement1.getLineNumber();
        int log_rank = 1;
        // Only the Throwable's toString is logged, not its stack trace. An IOException with
        // message timeout and text open failed gives java.io.IOException: timeoutmsg:open failed.
        // On this path throwable must be non-null, or toString throws NullPointerException.
        write(TAG, log_rank, throwable.toString() +"msg:"+text, className, lineNumber);
    }

    public static void e(String text,Throwable throwable) {
        if (isblog) {
            BLog.e(text,throwable);
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();

        StackTraceElement stackTraceElement1 = stackTrace[1];
        String className = stackTraceElement1.getFileName();
        int lineNumber = stackTraceElement1.getLineNumber();
        int log_rank = 4;
        // Content is built as in d(String, Throwable), but at rank 4.
        write(TAG, log_rank, throwable.toString() +"msg:"+text, className, lineNumber);
    }

    public static void i(String text,Throwable throwable) {
        if (isblog) {
            BLog.i(text,throwable);
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();

        StackTraceElement stackTraceElement1 = stackTrace[1];
        String className = stackTraceElement1.getFileName();
        int lineNumber = stackTraceElement1.getLineNumber();
        int log_rank = 2;
        write(TAG, log_rank, throwable.toString() +"msg:"+text, className, lineNumber);
    }

    public static void w(String text,Throwable throwable) {
        if (isblog) {
            BLog.w(text,throwable);
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();

        StackTraceElement stackTraceElement1 = stackTrace[1];
        String className = stackTraceElement1.getFileName();
        int lineNumber = stackTraceElement1.getLineNumber();
        int log_rank = 3;
        write(TAG, log_rank, throwable.toString() +"msg:"+text, className, lineNumber);
    }

    /**
     * Combines the tag and Throwable forms: the caller's tag, rank 1, and content made of the
     * Throwable's toString, then msg:, then the text.
     */
    public static void d(String tag,String text,Throwable throwable) {
        if (isblog) {
            BLog.d(tag,text,throwable);
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();

        StackTraceElement stackTraceElement1 = stackTrace[1];
        String className = stackTraceElement1.getFileName();
        int lineNumber = stackTraceElement1.getLineNumber();
        int log_rank = 1;
        write(tag, log_rank, throwable.toString() +"msg:"+text, className, lineNumber);
    }

    /**
     * Tag and Throwable form at rank 4, with the same content layout as d.
     */
    public static void e(String tag,String text,Throwable throwable) {
        if (isblog) {
            BLog.e(tag,text,throwable);
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();

        StackTraceElement stackTraceElement1 = stackTrace[1];
        String className = stackTraceElement1.getFileName();
        int lineNumber = stackTraceElement1.getLineNumber();
        int log_rank = 4;
        write(tag, log_rank, throwable.toString() +"msg:"+text, className, lineNumber);
    }

    /**
     * Tag and Throwable form at rank 2.
     */
    public static void i(String tag,String text,Throwable throwable) {
        if (isblog) {
            BLog.i(tag,text,throwable);
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();

        StackTraceElement stackTraceElement1 = stackTrace[1];
        String className = stackTraceElement1.getFileName();
        int lineNumber = stackTraceElement1.getLineNumber();
        int log_rank = 2;
        write(tag, log_rank, throwable.toString() +"msg:"+text, className, lineNumber);
    }

    /**
     * Tag and Throwable form at rank 3. Like every method here, it reads stackTrace[1] directly,
     * so it must be called from the code whose location should be logged.
     */
    public static void w(String tag,String text,Throwable throwable) {
        if (isblog) {
            BLog.w(tag,text,throwable);
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();

        StackTraceElement stackTraceElement1 = stackTrace[1];
        String className = stackTraceElement1.getFileName();
        int lineNumber = stackTraceElement1.getLineNumber();
        int log_rank = 3;
        write(tag, log_rank, throwable.toString() +"msg:"+text, className, lineNumber);
    }

}
