package com.bilibili.droid.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Shared handler threads by index: 0 is the main thread, the others are started on first use.
 * Named threads (getHandler(String)) are kept apart from the indexed ones.
 */
public final class HandlerThreads {
    public static final int THREAD_UI = 0;
    public static final int THREAD_BACKGROUND = 2;
    public static final int THREAD_MEDIA_PRELOAD = 5;

    private static final String[] NAMES = {
            "main", "bili_report", "bili_background", "bili_io", "bili_buvid", "bili_media"
    };
    private static final Handler[] HANDLERS = new Handler[NAMES.length];
    private static final Map<String, Handler> NAMED = new HashMap<>();

    private HandlerThreads() {
    }

    public static Handler getHandler(int thread) {
        synchronized (HANDLERS) {
            if (HANDLERS[thread] == null) {
                HANDLERS[thread] = thread == THREAD_UI ? new Handler(Looper.getMainLooper()) : start(NAMES[thread]);
            }
            return HANDLERS[thread];
        }
    }

    public static Handler getHandler(String name) {
        synchronized (NAMED) {
            Handler handler = NAMED.get(name);
            if (handler == null) {
                handler = start(name);
                NAMED.put(name, handler);
            }
            return handler;
        }
    }

    private static Handler start(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper());
    }

    public static Looper getLooper(int thread) {
        return getHandler(thread).getLooper();
    }

    public static boolean runningOn(int thread) {
        return Looper.myLooper() == getLooper(thread);
    }

    public static void post(int thread, Runnable runnable) {
        getHandler(thread).post(runnable);
    }

    public static void postDelayed(int thread, Runnable runnable, long delayMillis) {
        getHandler(thread).postDelayed(runnable, delayMillis);
    }

    public static void remove(int thread, Runnable runnable) {
        getHandler(thread).removeCallbacks(runnable);
    }

    /** Runs at once when already on that thread, else posts. */
    public static void runOn(int thread, Runnable runnable) {
        if (runningOn(thread)) {
            runnable.run();
        } else {
            post(thread, runnable);
        }
    }

    /** Runs on that thread and returns when it has run. */
    public static void runOnBlocking(int thread, Runnable runnable) {
        if (runningOn(thread)) {
            runnable.run();
            return;
        }
        CountDownLatch done = new CountDownLatch(1);
        post(thread, () -> {
            try {
                runnable.run();
            } finally {
                done.countDown();
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
