/*
 * Android service that takes a preload config and a PreloadPriorityUrl list from intent extras and
 * feeds them to the PreloadWebViewPool singleton. Each start command installs the config in the
 * pool first. It then hands over the URL list only when PreloadHelper.canPreload allows it.
 */
package com.bilibili.opd.app.bizcommon.hybridruntime.preload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.core.HybridHost;
import app.core.PreloadHelper;

import com.bilibili.lib.tribe.core.internal.Hooks;
import com.bilibili.opd.app.bizcommon.context.WebViewPreloadConfig;

import java.util.ArrayList;

public class WebViewPreloadService extends Service {
    /**
     * Holds the last config received, so a command without the config extra reuses it; DEFAULT
     * applies until one arrives.
     */
    @Nullable
    private WebViewPreloadConfig config = null;

    /**
     * A missing list key is ignored, and a null list makes preloadUrls return at once. The pool
     * receives a HybridHost around the application context.
     */
    private void preloadFromIntent(Intent intent) {
        Bundle data = intent.getExtras();
        if (data != null && data.containsKey("extra_key_url_list")) {
            ArrayList<PreloadPriorityUrl> urlList = data.getParcelableArrayList("extra_key_url_list");
            PreloadWebViewPool.getInstance().preloadUrls(urlList, new HybridHost(getApplicationContext()));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) return START_STICKY_COMPATIBILITY;
        Bundle data = intent.getExtras();
        if (data != null && data.containsKey("extra_key_preload_config")) {
            config = data.getParcelable("extra_key_preload_config");
        }
        if (config == null) {
            config = WebViewPreloadConfig.DEFAULT;
        }
        // The config reaches the pool even when preloading is then refused.
        PreloadWebViewPool.getInstance().setConfig(config);

        if (PreloadHelper.canPreload(config, this)) {
            preloadFromIntent(intent);
            PreloadHelper.reportMiss(config);
        }
        return START_STICKY_COMPATIBILITY;
    }

    /**
     * Returning null means the service cannot be bound, only started.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(Hooks.hookAttachContext(this, base));
    }
}
