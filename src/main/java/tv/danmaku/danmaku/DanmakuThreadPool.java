/*
 * Holds one process-wide executor for danmaku background work, chosen once when the class is
 * loaded. An A/B config flag selects between a plain thread pool with numbered "Danmaku #n"
 * threads and the library's BThreadPoolExecutor labelled "danmaku". Callers fetch it through
 * getExecutor, and purge removes cancelled queued tasks only when the executor is a
 * ThreadPoolExecutor; otherwise it does nothing.
 */
package tv.danmaku.danmaku;

import com.bilibili.droid.thread.BThreadPoolExecutor;
import com.bilibili.lib.blconfig.ConfigManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DanmakuThreadPool {
    public static DanmakuThreadPool instance = new DanmakuThreadPool();
    private final ExecutorService executor;

    private DanmakuThreadPool() {
        if (ConfigManager.instance().getAb().get("danmaku_disable_bpool", Boolean.FALSE)) {
            // Two core threads stay alive; a SynchronousQueue buffers nothing, so each task goes
            // straight to an idle thread or a newly created one, and extra threads exit after 60
            // idle seconds.
            executor = new ThreadPoolExecutor(
                    2,
                    Integer.MAX_VALUE,
                    60L,
                    TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(),
                    new ThreadFactory() {
                        private final AtomicInteger counter = new AtomicInteger(1);

                        @Override
                        public Thread newThread(Runnable r) {
                            return new Thread(r, "Danmaku #" + counter.getAndIncrement());
                        }
                    });
        } else {
            executor = new BThreadPoolExecutor("danmaku");
        }
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public void purge() {
        ExecutorService executor = getExecutor();
        if (executor instanceof ThreadPoolExecutor) {
            ((ThreadPoolExecutor) executor).purge();
        }
    }
}
