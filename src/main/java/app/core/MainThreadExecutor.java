package app.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread, queued behind what it already has.
 */
public final class MainThreadExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
    }

    public static void execute(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
