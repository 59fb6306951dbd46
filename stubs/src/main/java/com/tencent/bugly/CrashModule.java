// A stand-in for the crash-report service's module state (see Bugly): whether the crash report is started.
package com.tencent.bugly;

import com.tencent.bugly.crashreport.CrashReport;

public final class CrashModule {
    private static final CrashModule INSTANCE = new CrashModule();

    private CrashModule() {
    }

    public static CrashModule getInstance() {
        return INSTANCE;
    }

    public boolean hasInitialized() {
        return CrashReport.isStarted();
    }
}
