// Stand-in for the KOOM OOM-monitor SDK (not served): its log goes to the app's logger.
package com.kwai.koom.javaoom.common;

public final class KLog {
    public interface KLogger {
        void d(String tag, String msg);

        void e(String tag, String msg);

        void i(String tag, String msg);
    }

    private static KLogger logger;

    private KLog() {
    }

    public static void init(KLogger kLogger) {
        logger = kLogger;
    }

    public static void i(String tag, String msg) {
        if (logger != null) {
            logger.i(tag, msg);
        }
    }
}
