// A stand-in for the crash-report service's entry point (a crash-report service is not rebuilt: the served SDK
// reads /proc, execs getprop and logcat, uploads to its own servers and exits the process after a crash).
// init starts the stand-in crash report (CrashReport): user data kept in memory, nothing uploaded.
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public final class Bugly {
    private Bugly() {
    }

    public static void init(Context context, String appId, boolean debug, CrashReport.UserStrategy strategy) {
        CrashReport.initCrashReport(context, appId, debug, strategy);
    }
}
