/*
 * Keeps a separate process-wide pool of preloaded HybridWebViewV2 views, working like
 * PreloadWebViewPool but loading through preloadUrl and releasing through PreloadHelperV2. Its
 * state is independent of the other pool. preloadUrls starts high-priority URLs at once and queues
 * the rest, and preload creates, loads and stores views through putWebView, which evicts the
 * oldest entries at config.maxPoolSize. loadingUrls limits how many load at a time. onUrlFinished,
 * called from outside or on eviction, frees a slot and drains the queue, and obtainWebView removes
 * and returns a matching view.
 */
package com.bilibili.opd.app.bizcommon.hybridruntime.preload;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.LowEndDevice;
import app.core.PreloadHelperV2;

import com.bilibili.api.BuvidStore;
import com.bilibili.commons.StringUtils;
import com.bilibili.opd.app.bizcommon.context.WebViewPreloadConfig;
import com.bilibili.opd.app.bizcommon.hybridruntime.web.HybridWebViewV2;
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

public class PreloadWebViewPoolV2 {
    /**
     * Created once by getInstance; the field is volatile so the finished pool is visible to all
     * threads.
     */
    @Nullable
    private static volatile PreloadWebViewPoolV2 instance = null;
    /**
     * 使用Map来暂存WebView，Key是对应的Url
     */
    private Map<PreloadPriorityUrl, HybridWebViewV2> webViewPool;
    /**
     * Pooled keys, oldest first. Eviction takes index 0, and a repeated put moves a key to the
     * tail. It always changes together with webViewPool, so both hold the same keys.
     */
    private List<PreloadPriorityUrl> pooledUrls;
    /**
     * Preloads in flight; drainPendingUrls compares its size with maxConcurrentPreloads, and
     * onUrlFinished or a failed preload removes entries.
     */
    private List<PreloadPriorityUrl> loadingUrls;
    /**
     * Waiting URLs with priority below 10, first in first out, at most 6 at a time.
     */
    private ArrayDeque<PreloadPriorityUrl> pendingUrls;
    /**
     * Its maxPoolSize bounds the pool; WebViewPreloadServiceV2 replaces it through setConfig on
     * every start command.
     */
    private WebViewPreloadConfig config = WebViewPreloadConfig.DEFAULT;
    /**
     * 4 from API 23 (Android M) on and 2 below; on low-end devices the constructor sets 1.
     */
    private static int maxConcurrentPreloads = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 4 : 2;
    private Context appContext;
    private SentinelMonitor monitor;

    private PreloadWebViewPoolV2() {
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
     * Returns the one pool instance, creating it on first use under the class lock.
     */
    public static PreloadWebViewPoolV2 getInstance() {
        synchronized (PreloadWebViewPoolV2.class) {
            if (instance == null) {
                synchronized (PreloadWebViewPoolV2.class) {
                    if (instance == null) {
                        instance = new PreloadWebViewPoolV2();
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
     * Priority 10 or above preloads at once and reports to the monitor; anything lower is queued,
     * then free slots are filled from the queue. Null or empty input changes nothing, not even
     * appContext.
     */
    public void preloadUrls(List<PreloadPriorityUrl> urls, Context context) {
        if (urls == null || urls.size() == 0) {
            return;
        }
        // Needed later by onUrlFinished for draining and by initMonitor.
        appContext = context;
        for (PreloadPriorityUrl priorityUrl : urls) {
            // A null entry stops the call: the remaining entries are ignored and the queue is not
            // drained.
            if (priorityUrl == null) {
                return;
            }
            if (priorityUrl.getPriority() >= 10) {
                preload(context, priorityUrl, true);
            } else {
                // The queue is capped at 6: if full, its head is dropped before the new URL joins
                // the tail.
                if (pendingUrls.size() == 6) {
                    pendingUrls.poll();
                }
                pendingUrls.add(priorityUrl);
            }
        }
        drainPendingUrls(context);
    }

    /**
     * Reuses an already pooled view for an equal key; otherwise creates, loads and pools a new
     * HybridWebViewV2 and counts it as loading.
     */
    private void preload(Context context, @NonNull PreloadPriorityUrl priorityUrl, boolean reportMonitor) {
        String url = priorityUrl.getUrl();
        if (StringUtils.isEmpty(url)) return;
        PreloadPriorityUrl matchUrl = null;
        // Matching uses PreloadPriorityUrl.equals, and the last equal key wins.
        for (int i = 0; i < pooledUrls.size(); i++) {
            PreloadPriorityUrl cachedUrl = pooledUrls.get(i);
            if (priorityUrl.equals(cachedUrl)) {
                matchUrl = cachedUrl;
            }
        }
        HybridWebViewV2 webView = null;
        if (matchUrl != null) {
            webView = webViewPool.get(matchUrl);
            BLog.i("PreloadWebViewPoolV2", "match!!!!!");
        }
        // Only reported for direct high-priority preloads: success means a pooled view existed,
        // failure means one had to be created.
        if (reportMonitor) {
            getMonitor().newEvent("web_preload", url).monitorBySucRate(webView != null).report();
            if (webView != null) webView.setTag("webview_preload");
        }
        if (webView == null) {
            try {
                // Counted as loading before construction, so drains triggered by evictions in
                // putWebView include this URL.
                loadingUrls.add(priorityUrl);
                BLog.i("PreloadWebViewPoolV2", "add url: " + url);
                BLog.i("PreloadWebViewPoolV2", "mPreloadIngNumAdd: " + loadingUrls.size());
                HybridWebViewV2 preloadWebView = new HybridWebViewV2(context, priorityUrl.getHost());
                preloadWebView.preloadUrl(url);
                putWebView(priorityUrl, preloadWebView);
            } catch (Exception e) {
                loadingUrls.remove(priorityUrl);
                BLog.e("PreloadWebViewPoolV2", "create preload webView fail");
            }
        }
    }

    /**
     * Called only from putWebView after room has been made; the list and the map each gain the
     * same key.
     */
    private synchronized void addToPool(PreloadPriorityUrl priorityUrl, HybridWebViewV2 webView) {
        pooledUrls.add(priorityUrl);
        webViewPool.put(priorityUrl, webView);
    }

    /**
     * 将预加载的WebView缓存起来，方便web业务取出使用
     *
     * @param priorityUrl url
     * @param webView webView
     */
    public synchronized void putWebView(PreloadPriorityUrl priorityUrl, HybridWebViewV2 webView) {
        // An existing key keeps its stored view and only moves to the end of pooledUrls, becoming
        // the last to go; nothing is evicted.
        if (webViewPool.get(priorityUrl) != null) {
            // 这里利用 pooledUrls List存替换位置
            pooledUrls.remove(priorityUrl);
            pooledUrls.add(priorityUrl);
            return;
        }
        // At or over capacity, the oldest entries are removed, finished (possibly starting pending
        // preloads) and released. With maxPoolSize 2, pooling a 3rd URL drops the 1st. A
        // maxPoolSize of 0 never evicts because of the maxPoolSize > 0 guard.
        while (config.maxPoolSize > 0 && pooledUrls.size() >= config.maxPoolSize) {
            PreloadPriorityUrl url = pooledUrls.remove(0);
            HybridWebViewV2 needRemoveUrl = webViewPool.remove(url);
            onUrlFinished(url.getHost(), url.getUrl());
            PreloadHelperV2.release(needRemoveUrl);
        }
        addToPool(priorityUrl, webView);
    }

    /**
     * 清空WebView缓存池
     */
    public void clearPool() {
        // Every pooled view is released through PreloadHelperV2, and the pooled and loading lists
        // are emptied. Queued URLs stay in pendingUrls and start on the next drain.
        if (pooledUrls != null) {
            pooledUrls.clear();
        }
        if (webViewPool != null) {
            for (Map.Entry<PreloadPriorityUrl, HybridWebViewV2> i : webViewPool.entrySet()) {
                PreloadHelperV2.release(i.getValue());
            }
            webViewPool.clear();
        }
        if (loadingUrls != null) {
            loadingUrls.clear();
        }
    }



    @Nullable
    public HybridWebViewV2 obtainWebView(String businessUrl, @Nullable String url) {
        if (TextUtils.isEmpty(url)) return null;
        HybridWebViewV2 webView = null;
        // Requires both host equal to businessUrl and URL equal to url. The matching key is
        // removed from the list through the iterator and from the map together.
        for (Iterator<PreloadPriorityUrl> iterator = pooledUrls.iterator(); iterator.hasNext();) {
            PreloadPriorityUrl priorityUrl = iterator.next();
            if (priorityUrl.getHost().equals(businessUrl) && priorityUrl.getUrl().equals(url)) {
                webView = webViewPool.get(priorityUrl);
                if (webView != null) {
                    webViewPool.remove(priorityUrl);
                    iterator.remove();
                    // views in load state 3 are released instead of handed out
                    if (webView instanceof HybridWebViewV2
                        && webView.getLoadState() == 3) {
                        PreloadHelperV2.release(webView);
                        webView = null;
                    }
                }
            }
        }
        PreloadHelperV2.reportMiss(config);
        return webView;
    }

    /**
     * Created on first use; initMonitor relies on appContext having been set by preloadUrls.
     */
    public SentinelMonitor getMonitor() {
        if (monitor == null) {
            initMonitor();
        }
        return monitor;
    }

    /**
     * Default sample rate 5, rate 100 for keys 1, 2, 4, 8 and 16, no filters, bound to appContext
     * and the current buvid.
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
     * Drops every loading entry whose host and URL both match, then refills free slots from the
     * queue. It also runs for each entry evicted by putWebView.
     */
    public void onUrlFinished(String host, String url) {
        // Does nothing until preloadUrls has stored appContext.
        if (appContext == null) return;
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(url)) return;
        for (Iterator<PreloadPriorityUrl> iterator = loadingUrls.iterator(); iterator.hasNext();) {
            PreloadPriorityUrl priorityUrl = iterator.next();
            if (priorityUrl != null && priorityUrl.getHost().equals(host) && priorityUrl.getUrl().equals(url)) {
                iterator.remove();
            }
        }
        BLog.i("PreloadWebViewPoolV2", "finish url: " + url);
        BLog.i("PreloadWebViewPoolV2", "mPreloadIngNumDec: " + loadingUrls.size());
        drainPendingUrls(appContext);
    }

    /**
     * Fills the free slots counted on entry from the queue head, oldest first.
     */
    private void drainPendingUrls(Context context) {
        if (pendingUrls.size() == 0) return;
        int current = loadingUrls.size();
        if (current < maxConcurrentPreloads) {
            // With maxConcurrentPreloads 2, 0 loading and 3 pending, two are polled and one waits.
            // An empty or already pooled URL still takes one of these turns without adding to
            // loadingUrls.
            for (int i = current; i < maxConcurrentPreloads; i++) {
                if (pendingUrls.size() > 0) {
                    preload(context, pendingUrls.poll(), false);
                }
            }
        }
    }

    private static Comparator<PreloadPriorityUrl> comparator = (t1, t2) -> t1.getPriority() - t2.getPriority();
}
