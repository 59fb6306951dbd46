package com.bilibili.opd.app.bizcommon.hybridruntime.web;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * The HTTP cache that the hybrid pages' requests share: a response cache in the app's cache folder,
 * installed while enabled.
 */
public class WebCacheManager {
    private static final long CACHE_SIZE = 10L * 1024 * 1024;
    private static volatile WebCacheManager sInstance;
    private final File cacheDir;

    private WebCacheManager(Context context) {
        this.cacheDir = new File(context.getCacheDir(), "web_http_cache");
    }

    public static WebCacheManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WebCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new WebCacheManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public synchronized void setEnabled(boolean enabled) {
        HttpResponseCache installed = HttpResponseCache.getInstalled();
        try {
            if (enabled && installed == null) {
                HttpResponseCache.install(cacheDir, CACHE_SIZE);
            } else if (!enabled && installed != null) {
                installed.close();
            }
        } catch (IOException e) {
            Log.w("WebCacheManager", "web cache not changed: " + e);
        }
    }
}
