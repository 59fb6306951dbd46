// Stand-in for the interactive-overlay engine's view: only its version is asked; the engine is not built here.
package com.bilibili.cron;

public final class ChronosView {
    private ChronosView() {
    }

    public static String getVersion() {
        return "";
    }
}
