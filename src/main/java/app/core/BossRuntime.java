package app.core;

import android.content.Context;

import com.bilibili.lib.okhttp.OkHttpClientWrapper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * What the BOSS storage uploads run on: the app's shared HTTP client and one background thread,
 * on which each upload's step chain runs to its end.
 */
public final class BossRuntime {
    private static volatile BossRuntime sInstance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "boss-upload");
        thread.setDaemon(true);
        return thread;
    });

    private BossRuntime() {
    }

    public static BossRuntime getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BossRuntime.class) {
                if (sInstance == null) {
                    sInstance = new BossRuntime();
                }
            }
        }
        return sInstance;
    }

    public OkHttpClient getHttpClient() {
        return OkHttpClientWrapper.get();
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
