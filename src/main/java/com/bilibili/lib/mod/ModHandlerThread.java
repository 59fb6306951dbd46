package com.bilibili.lib.mod;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The mod manager's own worker thread: the manager's operations and the client's change
 * notifications run on it.
 */
final class ModHandlerThread extends HandlerThread {

    private static volatile ModHandlerThread instance;

    private final Handler handler;

    private ModHandlerThread() {
        super("mod-manager");
        start();
        handler = new Handler(getLooper());
    }

    static ModHandlerThread getInstance() {
        if (instance == null) {
            synchronized (ModHandlerThread.class) {
                if (instance == null) instance = new ModHandlerThread();
            }
        }
        return instance;
    }

    Handler getHandler() {
        return handler;
    }
}
