/*
 * Keeps a process-wide pool of preloaded WebViews keyed by PreloadPriorityUrl, so a page can take
 * a view that has already started loading its URL. preloadUrls starts high-priority URLs at once
 * and queues the rest. preload builds a HybridWebView, begins loading and stores it through
 * putWebView, which evicts the oldest entries once config.maxPoolSize is reached. loadingUrls
 * counts views in flight; each onUrlFinished call, including those made for evictions, frees a
 * slot and lets drainPendingUrls start queued URLs up to maxConcurrentPreloads. obtainWebView
 * hands a matching view out and removes it, so it can be taken only once.
 */
package com.bilibili.opd.app.bizcommon.hybridruntime.preload;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.LowEndDevice;
import app.core.PreloadHelper;

import com.bilibili.api.BuvidStore;
import com.bilibili.commons.StringUtils;
import com.bilibili.opd.app.bizcommon.context.WebViewPreloadConfig;
import com.bilibili.opd.app.bizcommon.hybridruntime.web.HybridWebView;
import com.bilibili.opd.app.sentinel.SentinelConfig;
import com.bilibili.opd.app.sentinel.SentinelFactory;
import com.bilibili.opd.app.sentinel.SentinelMonitor;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tv.danmaku.android.log.BLog;

public class PreloadWebViewPool {
    /**
     * Created once by getInstance; the field is volatile so other threads see the fully built
     * pool.
     */
    @Nullable
    private static volatile PreloadWebViewPool instance = null;

    /**
     * 使用Map来暂存WebView，Key是对应的Url
     */
    private Map<PreloadPriorityUrl, WebView> webViewPool;
    /**
     * Keys in pool order, oldest first: eviction removes index 0 and a repeated put moves a key to
     * the end. It holds the same keys as webViewPool, and every add, evict, obtain and clear
     * changes both together.
     */
    private List<PreloadPriorityUrl> pooledUrls;
    /**
     * URLs whose preload has started and not yet been reported finished; its size is what
     * drainPendingUrls compares with maxConcurrentPreloads.
     */
    private List<PreloadPriorityUrl> loadingUrls;
    /**
     * Below-priority-10 URLs waiting for a free slot, served first in first out and capped at 6 by
     * preloadUrls.
     */
    private ArrayDeque<PreloadPriorityUrl> pendingUrls;
    /**
     * Supplies maxPoolSize for eviction in putWebView; setConfig replaces it, and
     * WebViewPreloadService sets it on every start command.
     */
    private WebViewPreloadConfig config = WebViewPreloadConfig.DEFAULT;
    /**
     * 4 on API 23 (Android M) and later and 2 before that; the constructor lowers it to 1 on
     * low-end devices.
     */
    private static int maxConcurrentPreloads = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 4 : 2;
    private Context appContext;
    private SentinelMonitor monitor;

    private PreloadWebViewPool() {
        if (pooledUrls == null) {
            pooledUrls = new ArrayList<>();
        }
        if (webViewPool == null) {
            webViewPool = new HashMap<>(8);
        }
        if (pendingUrls == null) {
            pendingUrls = new ArrayDeque<>();
        }
        if (loadingUrls == null) {
            loadingUrls = new ArrayList<>();
        }
        if (LowEndDevice.isLowEnd()) {
            maxConcurrentPreloads = 1;
        }
    }

    /**
     * Returns the single pool, creating it on first call while holding the class lock.
     */
    public static PreloadWebViewPool getInstance() {
        synchronized (PreloadWebViewPool.class) {
            if (instance == null) {
                synchronized (PreloadWebViewPool.class) {
                    if (instance == null) {
                        instance = new PreloadWebViewPool();
                    }
                }
            }
        }
        return instance;
    }

    public void setConfig(WebViewPreloadConfig config) {
        this.config = config;
    }

    /**
     * URLs with priority 10 or more are preloaded right away with monitoring, lower ones wait in
     * pendingUrls, and afterwards queued URLs start as far as free slots allow. Null or empty
     * input returns before anything changes, including appContext.
     */
    public void preloadUrls(List<PreloadPriorityUrl> urls, Context context) {
        if (urls == null || urls.size() == 0) {
            return;
        }
        // Kept for onUrlFinished, which needs it to drain the queue, and for building the monitor.
        appContext = context;
        for (PreloadPriorityUrl priorityUrl : urls) {
            // A null entry ends the whole call: later entries are skipped and no drain runs.
            if (priorityUrl == null) {
                return;
            }
            if (priorityUrl.getPriority() >= 10) {
                preload(context, priorityUrl, true);
            } else {
                // When the queue already holds 6, the oldest queued URL is dropped first, so a 7th
                // pending URL pushes out the first one queued.
                if (pendingUrls.size() == 6) {
                    pendingUrls.poll();
                }
                pendingUrls.add(priorityUrl);
            }
        }
        drainPendingUrls(context);
    }

    /**
     * If a view for this URL is already pooled, it is reused and nothing new loads; otherwise a
     * new view is created, counted as loading and pooled.
     */
    private void preload(Context context, @NonNull PreloadPriorityUrl priorityUrl, boolean reportMonitor) {
        String url = priorityUrl.getUrl();
        if (StringUtils.isEmpty(url)) return;
        PreloadPriorityUrl matchUrl = null;
        // Equality is decided by PreloadPriorityUrl.equals; if several pooled keys match, the last
        // one found is used for the map lookup.
        for (int i = 0; i < pooledUrls.size(); i++) {
            PreloadPriorityUrl cachedUrl = pooledUrls.get(i);
            if (priorityUrl.equals(cachedUrl)) {
                matchUrl = cachedUrl;
            }
        }
        WebView webView = null;
        if (matchUrl != null) {
            webView = webViewPool.get(matchUrl);
            BLog.i("PreloadWebViewPool", "match!!!!!");
        }
        // Only direct high-priority preloads report: the event counts as a success when a pooled
        // view already exists and as a failure when a new one has to be built.
        if (reportMonitor) {
            getMonitor().newEvent("web_preload", url).monitorBySucRate(webView != null).report();
            if (webView != null) webView.setTag("webview_preload");
        }
        if (webView == null) {
            try {
                // The URL is counted as loading before the view exists, so any drain triggered by
                // evictions inside putWebView already sees it in the count.
                loadingUrls.add(priorityUrl);
                BLog.i("PreloadWebViewPool", "add url: " + url);
                BLog.i("PreloadWebViewPool", "mPreloadIngNumAdd: " + loadingUrls.size());
                HybridWebView preloadWebView = new HybridWebView(context, priorityUrl.getHost());
                preloadWebView.preload(url);
                putWebView(priorityUrl, preloadWebView);
            } catch (Exception e) {
                loadingUrls.remove(priorityUrl);
                BLog.e("PreloadWebViewPool", "create preload webView fail");
            }
        }
    }

    /**
     * putWebView is its only caller and has already made room, so pooledUrls and webViewPool grow
     * together by one entry.
     */
    private synchronized void addToPool(PreloadPriorityUrl priorityUrl, WebView webView) {
        pooledUrls.add(priorityUrl);
        webViewPool.put(priorityUrl, webView);
    }

    /**
     * 将预加载的WebView缓存起来，方便web业务取出使用
     *
     * @param priorityUrl url
     * @param webView webView
     */
    public synchronized void putWebView(PreloadPriorityUrl priorityUrl, WebView webView) {
        // When the key already has a view, the stored view stays in place and the key only moves
        // to the end of pooledUrls, making it the last to be evicted; no eviction runs.
        if (webViewPool.get(priorityUrl) != null) {
            // 这里利用 pooledUrls List存替换位置
            pooledUrls.remove(priorityUrl);
            pooledUrls.add(priorityUrl);
            return;
        }
        // While the pool is full, the oldest entry is dropped, marked finished (which may start
        // pending preloads), and its view released. With maxPoolSize 3, pooling a 4th URL drops
        // the 1st. The maxPoolSize > 0 guard means a maxPoolSize of 0 never evicts.
        while (config.maxPoolSize > 0 && pooledUrls.size() >= config.maxPoolSize) {
            PreloadPriorityUrl url = pooledUrls.remove(0);
            WebView needRemoveUrl = webViewPool.remove(url);
            onUrlFinished(url.getHost(), url.getUrl());
            PreloadHelper.release(needRemoveUrl);
        }
        addToPool(priorityUrl, webView);
    }

    /**
     * 清空WebView缓存池
     */
    public void clearPool() {
        // Releases every pooled view through PreloadHelper and empties the pooled and loading
        // lists. pendingUrls keeps its queue, so those URLs start on the next drain.
        if (pooledUrls != null) {
            pooledUrls.clear();
        }
        if (webViewPool != null) {
            for (Map.Entry<PreloadPriorityUrl, WebView> i : webViewPool.entrySet()) {
                PreloadHelper.release(i.getValue());
            }
            webViewPool.clear();
        }
        if (loadingUrls != null) {
            loadingUrls.clear();
        }
    }



    @Nullable
    public WebView obtainWebView(String businessUrl, @Nullable String url) {
        if (TextUtils.isEmpty(url)) return null;
        WebView webView = null;
        // A key matches only if its host equals businessUrl and its URL equals url. The match is
        // removed through the iterator and from the map in the same step, so both structures stay
        // in step.
        for (Iterator<PreloadPriorityUrl> iterator = pooledUrls.iterator(); iterator.hasNext();) {
            PreloadPriorityUrl priorityUrl = iterator.next();
            if (priorityUrl.getHost().equals(businessUrl) && priorityUrl.getUrl().equals(url)) {
                webView = webViewPool.get(priorityUrl);
                if (webView != null) {
                    webViewPool.remove(priorityUrl);
                    iterator.remove();
                    // views in load state 3 are released instead of handed out
                    if (webView instanceof HybridWebView && ((HybridWebView) webView).getLoadState() == 3) {
                        PreloadHelper.release(webView);
                        webView = null;
                    }
                }
            }
        }
        PreloadHelper.reportMiss(config);
        return webView;
    }

    /**
     * Built lazily on first use; initMonitor reads appContext, which preloadUrls sets.
     */
    public SentinelMonitor getMonitor() {
        if (monitor == null) {
            initMonitor();
        }
        return monitor;
    }

    /**
     * Uses a default sample rate of 5 and a rate of 100 for the keys 1, 2, 4, 8 and 16, with no
     * filters, and ties the monitor to appContext and the current buvid.
     */
    private void initMonitor() {
        SparseIntArray array = new SparseIntArray();
        array.put(2, 100);
        array.put(4, 100);
        array.put(1, 100);
        array.put(16, 100);
        array.put(8, 100);
        SentinelConfig.Builder configBuilder = SentinelConfig.newBuilder();
        configBuilder.setDefaultSampleRate(5);
        configBuilder.setSampleRates(array);
        configBuilder.setFilters(null, null);
        SentinelConfig sentinelConfig = configBuilder.build();
        SentinelFactory.Builder builder = SentinelFactory.newBuilder(appContext);
        builder.setBuvid(BuvidStore.getBuvid());
        builder.setBusinessKey("hyg");
        builder.setConfig(sentinelConfig);
        monitor = builder.build();
    }

    /**
     * Frees the slot of every loading entry whose host and URL both match, then starts queued URLs
     * if slots are free. putWebView calls it for each evicted entry, and it is public so page code
     * can report completion.
     */
    public void onUrlFinished(String host, String url) {
        // Until preloadUrls has run once, appContext is null and the call does nothing.
        if (appContext == null) return;
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(url)) return;
        for (Iterator<PreloadPriorityUrl> iterator = loadingUrls.iterator(); iterator.hasNext();) {
            PreloadPriorityUrl priorityUrl = iterator.next();
            if (priorityUrl != null && priorityUrl.getHost().equals(host) && priorityUrl.getUrl().equals(url)) {
                iterator.remove();
            }
        }
        BLog.i("PreloadWebViewPool", "finish url: " + url);
        BLog.i("PreloadWebViewPool", "mPreloadIngNumDec: " + loadingUrls.size());
        drainPendingUrls(appContext);
    }

    /**
     * Starts queued URLs in FIFO order to fill the free slots counted on entry.
     */
    private void drainPendingUrls(Context context) {
        if (pendingUrls.size() == 0) return;
        int current = loadingUrls.size();
        if (current < maxConcurrentPreloads) {
            // With maxConcurrentPreloads 4, 1 loading and 5 pending, three are polled and two stay
            // queued. A polled URL that is empty or already pooled still uses one of those turns,
            // even though it adds nothing to loadingUrls.
            for (int i = current; i < maxConcurrentPreloads; i++) {
                if (pendingUrls.size() > 0) {
                    preload(context, pendingUrls.poll(), false);
                }
            }
        }
    }

    private static Comparator<PreloadPriorityUrl> comparator = (t1, t2) -> t1.getPriority() - t2.getPriority();
}
