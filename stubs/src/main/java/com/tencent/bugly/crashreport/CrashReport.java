// A stand-in for the crash-report service (see com.tencent.bugly.Bugly): it keeps the user id, user data and scene
// tag in memory, logs caught exceptions, and on an uncaught crash hands it to the strategy's callback, then to the
// handler that was there before. It reads no device files, runs no command, uploads nothing and never exits.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CrashReport {
    private static final String TAG = "CrashReport";
    private static final int CRASH_TYPE_JAVA = 0;
    private static final Map<String, String> userData = new ConcurrentHashMap<>();
    private static volatile boolean started;
    private static volatile UserStrategy strategy;
    private static volatile String userId = "";
    private static volatile int sceneTag;

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy userStrategy) {
        strategy = userStrategy;
        if (!started) {
            started = true;
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                UserStrategy current = strategy;
                if (started && current != null && current.callback != null) {
                    try {
                        current.callback.onCrashHandleStart(CRASH_TYPE_JAVA, error.getClass().getName(),
                                String.valueOf(error.getMessage()), Log.getStackTraceString(error));
                    } catch (Throwable ignored) {
                    }
                }
                if (previous != null) previous.uncaughtException(thread, error);
            });
        }
    }

    public static boolean isStarted() {
        return started;
    }

    public static void closeCrashReport() {
        started = false;
    }

    public static void closeBugly() {
        started = false;
    }

    public static void postCatchedException(Throwable error) {
        Log.w(TAG, "caught exception (user " + userId + ", " + userData + ")", error);
    }

    public static void putUserData(Context context, String key, String value) {
        userData.put(key, value);
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setUserId(Context context, String id) {
        userId = id;
    }

    public static int getUserSceneTagId(Context context) {
        return sceneTag;
    }

    public static void setUserSceneTag(Context context, int tag) {
        sceneTag = tag;
    }

    public static class UserStrategy {
        private CrashHandleCallback callback;

        public UserStrategy(Context context) {
        }

        public void setAppPackageName(String packageName) {
        }

        public void setAppChannel(String channel) {
        }

        public void setAppVersion(String version) {
        }

        public void setAppReportDelay(long delayMillis) {
        }

        public void setEnableNativeCrashMonitor(boolean enable) {
        }

        public void setUploadProcess(boolean upload) {
        }

        public void setCrashHandleCallback(CrashHandleCallback crashHandleCallback) {
            callback = crashHandleCallback;
        }
    }

    public static class CrashHandleCallback {
        public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage,
                String errorStack) {
            return null;
        }
    }
}
