package com.bilibili.droid;

import com.bilibili.base.BiliContext;

/**
 * The current process as BiliContext reads it.
 */
public final class ProcessUtils {
    private ProcessUtils() {
    }

    public static String myProcName() {
        return BiliContext.currentProcessName();
    }

    public static boolean isMainProcess() {
        return BiliContext.isMainProcess();
    }
}
