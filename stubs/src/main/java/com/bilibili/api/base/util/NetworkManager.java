// Stand-in for the api library's NetworkManager: the shared network executor and response cache.
package com.bilibili.api.base.util;

import com.bilibili.api.base.ok.BiliCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class NetworkManager {
    private static final BiliCache CACHE = new BiliCache();
    private static final ExecutorService EXECUTOR = new ThreadPoolExecutor(0, 64, 60, TimeUnit.SECONDS,
            new SynchronousQueue<>(), r -> {
                Thread t = new Thread(r, "bili-net");
                t.setDaemon(true);
                return t;
            });

    private NetworkManager() {
    }

    public static BiliCache getBiliCache() {
        return CACHE;
    }

    public static ExecutorService getNetWorkExecutor() {
        return EXECUTOR;
    }
}
