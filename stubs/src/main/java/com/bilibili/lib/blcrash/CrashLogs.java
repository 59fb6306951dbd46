// Stand-in for the crash SDK's stored reports: the SDK isn't here, so no crash, ANR or AET file
// was ever written and each list is empty.
package com.bilibili.lib.blcrash;

import java.io.File;

public final class CrashLogs {
    private CrashLogs() {
    }

    public static File[] getCrashFiles() {
        return new File[0];
    }

    public static File[] getAnrFiles() {
        return new File[0];
    }

    public static File[] getAetFiles() {
        return new File[0];
    }
}
