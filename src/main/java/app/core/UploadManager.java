package app.core;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The process-wide pool that upload tasks and their chunks run on.
 */
public final class UploadManager {
    private static volatile UploadManager instance;

    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(2, 2, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    private UploadManager() {
        executor.allowCoreThreadTimeOut(true);
    }

    public static UploadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    public static UploadManager get(Context context) {
        return getInstance(context);
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    /** Grows the pool to at least the given number of threads. */
    public synchronized void resize(int threads) {
        if (threads > executor.getMaximumPoolSize()) {
            executor.setMaximumPoolSize(threads);
            executor.setCorePoolSize(threads);
        }
    }
}
