package com.galrator.yst.common.thread;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The two background threads of the block inspector: one samples the main thread in a loop, the
 * other writes and reports the blocks found.
 */
public final class HandlerThreadFactory {

    public static final Handler loopTheadHandler = create("block-loop");

    public static final Handler logTheadHandler = create("block-log");

    private HandlerThreadFactory() {
    }

    private static Handler create(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper());
    }

    public static Handler getLoopTheadHandler() {
        return loopTheadHandler;
    }

    public static Handler getLogTheadHandler() {
        return logTheadHandler;
    }
}
