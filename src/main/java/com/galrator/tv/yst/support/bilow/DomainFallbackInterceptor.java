/*
 * Retries requests to app.bilibili.com on other hosts when a connection fails or times out, while
 * the multi-domain online flag is on. intercept filters the request and creates one request id.
 * proceedWithFallback first swaps in the host cached from an earlier successful fallback, then
 * walks the CDN or default host list on ConnectException or SocketTimeoutException, reporting each
 * stage through reportRequest. The cached host is shared by all calls on this instance and guarded
 * by a read-write lock, and a success on a fallback host replaces it.
 */
package com.galrator.tv.yst.support.bilow;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.CdnDomainStrategy;
import app.core.DefaultDomainStrategy;
import app.core.HostFormatter;

import com.bilibili.api.ValueStore;
import com.bilibili.commons.security.DigestUtils;
import com.bilibili.lib.infoeyes.InfoEyesManager;
import com.galrator.tv.yst.support.OnlineParamsHelper;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能说明：APP 多域名降级拦截器
 */
public class DomainFallbackInterceptor implements Interceptor {

    private final ReadWriteLock cacheLock = new ReentrantReadWriteLock();

    /**
     * Host that last succeeded after a fallback; null until then. Once set, this class only
     * replaces it, so later requests start on it instead of the original host.
     */
    @Nullable
    private String cachedHost = null;

    /**
     * Hashes the buvid (empty string if missing) plus the nanosecond clock, so ids differ per
     * call; the same id goes to every report of one request and its retries.
     */
    private String createRequestId() {
        String time = String.valueOf(System.nanoTime());
        String buvid = ValueStore.getValue();
        return DigestUtils.md5((TextUtils.isEmpty(buvid) ? "" : buvid) + time);
    }

    @Nullable
    private String getCachedHost() {
        cacheLock.readLock()
                .lock();
        try {
            return cachedHost;
        } finally {
            cacheLock.readLock()
                    .unlock();
        }
    }

    @NonNull
    private List<String> getHostList(boolean useCdn) {
        // A new strategy object is built per call, so the list follows the current CDN flag; a
        // null list becomes empty, which makes the first connect failure rethrow at once.
        List<String> hosts = (useCdn ? new CdnDomainStrategy() : new DefaultDomainStrategy()).getNames();
        return hosts == null ? new ArrayList<>() : hosts;
    }

    /**
     * Example: a ConnectException with message "refused" gives "ConnectException:refused", and
     * Uri.encode turns the colon into %3A; a null message becomes the text "null".
     */
    private String encodeError(IOException e) {
        String errMsg = e.getClass()
                .getSimpleName() + ":" + e.getMessage();
        return Uri.encode(errMsg);
    }

    private Response proceedWithFallback(@NonNull Chain chain, @NonNull Request request, @NonNull String requestId) throws IOException {
        boolean isCdn = OnlineParamsHelper.isCDNStrategy();

        List<String> hostList = getHostList(isCdn);

        // Read once per request; if set, even the first attempt goes to the cached host rather
        // than app.bilibili.com.
        String cachedHost = getCachedHost();
        if (cachedHost != null) {
            HttpUrl url = request.url()
                    .newBuilder()
                    .host(cachedHost)
                    .build();
            request = request.newBuilder()
                    .url(url)
                    .build();
        }

        // Status 1 is reported before any attempt; 2 marks success on the first host, 3 or 5 a
        // failed attempt and 4 or 6 success after a fallback, the pair chosen by isCdn.
        reportRequest(null, request.url(), requestId, null, 1);

        int index = 0;
        String preFailHost = null;
        for (; ; ) {
            try {
                Response response = chain.proceed(request);
                if (preFailHost == null) {
                    reportRequest(null, request.url(), requestId, null, 2);
                } else {
                    // a fallback host worked: remember it for later requests
                    reportRequest(preFailHost, request.url(), requestId, null, isCdn ? 4 : 6);
                    updateCachedHost(request.url()
                            .host());
                }
                return response;
            } catch (IOException e) {
                // on connect failures or timeouts, retry with the next host of the list
                if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
                    reportRequest(preFailHost, request.url(), requestId, encodeError(e), isCdn ? 3 : 5);
                    preFailHost = request.url()
                            .host();
                    // index starts at 0 and is incremented before use, so retries take the list
                    // from its second entry onward. With list [a, b, c], the first failure moves
                    // to b and the next to c. A failure on c finds index 2 not below 2 and
                    // rethrows, so one request makes at most list-size attempts.
                    if (index < hostList.size() - 1) {
                        index++;
                        HttpUrl url = request.url()
                                .newBuilder()
                                .host(hostList.get(index))
                                .build();
                        request = request.newBuilder()
                                .url(url)
                                .build();
                        if (index >= hostList.size()) {
                            return null;
                        }
                        continue;
                    }
                }
                // Any other IOException, or a connect failure with the list used up, propagates to
                // the caller unchanged.
                throw e;
            }
        }
    }

    /**
     * Sends one positional analytics event: the URL and encoded path are URI-encoded, the status
     * goes as text, and the request id, error text, previous failed host and current host fill the
     * trailing fields.
     */
    private void reportRequest(@Nullable String preFailHost, @NonNull HttpUrl url, @NonNull String requestId, @Nullable String errMsg, int status) {
        InfoEyesManager.getInstance().report(
                false, "000389",
                Uri.encode(url.toString()),
                url.scheme(),
                url.host(),
                Uri.encode(url.encodedPath()),
                null,
                HostFormatter.format(url.host()),
                null,
                null,
                null,
                null,
                String.valueOf(status),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                requestId,
                errMsg,
                preFailHost,
                url.host()
        );
    }

    private void updateCachedHost(@NonNull String host) {
        // The read-locked comparison skips taking the write lock when the host is already cached,
        // the usual case after the first successful fallback.
        if (host.equals(getCachedHost())) {
            return;
        }

        cacheLock.writeLock()
                .lock();
        try {
            cachedHost = host;
        } finally {
            cacheLock.writeLock()
                    .unlock();
        }
    }

    @Override
    public Response intercept(final @NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // Only app.bilibili.com (any case) with the multi-domain flag on takes the fallback path;
        // everything else proceeds untouched and unreported.
        if (!"app.bilibili.com".equalsIgnoreCase(request.url()
                .host()) || !OnlineParamsHelper.isAppMultiDomainEnabled()) {
            return chain.proceed(request);
        }

        String requestId = createRequestId();
        return proceedWithFallback(chain, request, requestId);
    }
}
