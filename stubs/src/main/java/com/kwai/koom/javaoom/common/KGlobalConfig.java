// Stand-in for the KOOM OOM-monitor SDK (not served): where dumps and their reports are kept.
package com.kwai.koom.javaoom.common;

import java.io.File;

public final class KGlobalConfig {
    private static File root = new File(System.getProperty("java.io.tmpdir"), "koom");

    private KGlobalConfig() {
    }

    public static void setRootDir(File dir) {
        root = dir;
    }

    public static String getHprofDir() {
        return dir("hprof");
    }

    public static String getReportDir() {
        return dir("report");
    }

    private static String dir(String name) {
        File dir = new File(root, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
