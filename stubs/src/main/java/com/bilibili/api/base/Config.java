// Stand-in for the api library's Config: the debug switch.
package com.bilibili.api.base;

public final class Config {
    private static volatile boolean debug;

    private Config() {
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static boolean isDebuggable() {
        return debug;
    }
}
