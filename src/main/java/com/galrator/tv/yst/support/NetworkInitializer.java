/*
 * Sets up networking: HTTP DNS seeded with a configured host list, and an OkHttp client with a
 * fixed interceptor chain and a HostFormatter as its DNS. It also installs a URL stream handler
 * factory and a request tracker factory. prefetchHttpDns refetches HTTP DNS answers in the
 * background, and handleNetworkChanged calls it when connectivity returns. The private
 * UserAgentInterceptor rewrites each outgoing User-Agent and carries the session id both ways.
 */
package com.galrator.tv.yst.support;

import android.content.Context;
import android.text.TextUtils;

import app.core.ApiInterceptor;
import app.core.AuroraEventListeners;
import app.core.ConsumerAdapters;
import app.core.HostFormatter;
import app.core.HttpDnsManagers;
import app.core.NetworkEventReporter;
import app.core.NetworkInfoInterceptor;
import app.core.NoopNetworkListener;
import app.core.NetworkTrackReporter;
import app.core.OkHttpClientConfigurator;
import app.core.RpcEventReporter;

import bolts.Task;

import com.bilibili.api.base.util.NetworkManager;
import com.bilibili.base.connectivity.ConnectivityMonitor;
import com.bilibili.commons.StringUtils;
import com.bilibili.lib.blconfig.ConfigManager;
import com.bilibili.lib.httpdns.HttpDNS;
import com.bilibili.lib.httpdns.Params;
import com.bilibili.lib.okhttp.OkHttpClientWrapper;
import com.bilibili.okretro.ServiceGenerator;
import com.galrator.tv.yst.MainApplication;
import com.galrator.tv.yst.support.bilow.DomainFallbackInterceptor;
import com.galrator.tv.yst.support.bilow.GuestAccessKeyInterceptor;
import com.galrator.tv.yst.support.bilow.UserAgentHelper;
import com.galrator.tv.yst.support.bilow.WorldHttpsInterceptor;
import com.galrator.tv.yst.support.tracer.SessionTracer;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import tv.danmaku.android.log.BLog;
import tv.danmaku.app.EnvConfig;

public class NetworkInitializer {

    public static void init(Context context) {
        final Context appContext = context.getApplicationContext();

        // The list is split on "|", escaped because split takes a regex; an empty value leaves
        // hosts null for HttpDNS.
        String httpDnsHosts = ConfigManager.config().get("net.httpdns_list", "main.videosite.example|gateway.videosite.example");
        String[] hosts = null;
        if (!TextUtils.isEmpty(httpDnsHosts)) {
            hosts = httpDnsHosts.split("\\|");
        }
        HttpDNS.initialize(new Params.Builder()
                .manager(HttpDnsManagers.getDefault())
                .executor(NetworkManager.getNetWorkExecutor())
                .hosts(hosts)
                .build());

        // One HostFormatter instance is both the client's DNS below and the object given to the
        // connectivity listener.
        HostFormatter dns = new HostFormatter(appContext);
        ConnectivityMonitor.getInstance().register(new NetworkChangeListener(dns));

        // Application interceptors run in the order added, so the User-Agent is rewritten before
        // WorldHttpsInterceptor, DomainFallbackInterceptor and the rest see the request.
        // NetworkInfoInterceptor runs later, on the request actually sent.
        OkHttpClientWrapper builder = OkHttpClientWrapper.instance()
                .cookieJar(new com.bilibili.lib.okhttp.MemoryCookieJar())
                .dispatcher(new Dispatcher(NetworkManager.getNetWorkExecutor()))
                .dns(dns)
                .addInterceptor(new UserAgentInterceptor())
                .addInterceptor(new WorldHttpsInterceptor())
                .addInterceptor(new DomainFallbackInterceptor())
                .addInterceptor(ConfigManager.instance().getInterceptor())
                .addInterceptor(new ApiInterceptor())
                .addInterceptor(new GuestAccessKeyInterceptor())
                .addNetworkInterceptor(new NetworkInfoInterceptor())
                .eventListenerFactory(AuroraEventListeners.createEventListenerFactory(new NetworkEventReporter(), NoopNetworkListener.INSTANCE, RpcEventReporter.INSTANCE));
        if (SystemTimeChecker.isSystemTimeInvalid() || !EnvConfig.isBuildRelease()) {
            builder.sslSocketFactory(com.bilibili.okretro.TrustAllSsl.createSocketFactory(), com.bilibili.okretro.TrustAllSsl.createTrustManager());
        }

        OkHttpClientConfigurator.configure(builder);

        try {
            // The JVM accepts this factory only once per process and throws an Error on a second
            // call, so a repeated init logs and goes on.
            URL.setURLStreamHandlerFactory(new com.bilibili.lib.okhttp.OkHttpUrlStreamHandlerFactory());
        } catch (Error ex) {
            BLog.w(ex.getMessage(), ex);
        }

        ServiceGenerator.sTrackerFactory = ConsumerAdapters.createCallbackFactory(NetworkTrackReporter.INSTANCE);//Rpc Request monitor
    }

    /**
     * A new network may resolve the hosts differently: once connected again, the HTTP DNS answers
     * are fetched anew.
     */
    static void handleNetworkChanged(HostFormatter dns, int network) {
        BLog.i("NetworkInitializer", "network changed to " + network);
        if (network != ConnectivityMonitor.NETWORK_NONE) {
            prefetchHttpDns();
        }
    }

    public static void prefetchHttpDns() {
        HttpDNS dns = HttpDNS.getInstance();
        if (dns == null || !dns.isHttpDNSEnabled()) {
            return;
        }
        // The config read and prefetch run on a bolts background thread, so a main-thread caller
        // is not blocked; returning true only satisfies the Callable.
        Task.callInBackground(() -> {
            final String httpDnsDomains = ConfigManager.config().get("net.httpdns_prefetch", "main.videosite.example|gateway.videosite.example");
            if (!TextUtils.isEmpty(httpDnsDomains)) {
                String[] domains = httpDnsDomains.split("\\|");
                if (domains != null && domains.length > 0) {
                    // The domains are first added to the HTTP DNS host set as an ArrayList copy,
                    // then prefetched.
                    dns.addHosts(new ArrayList<>(Arrays.asList(domains)));
                    dns.prefetch(domains);
                }
            }
            return true;
        });
    }

    /**
     * Normalizes every request's User-Agent, adds a session-id header and stores any session id
     * the server sends back.
     */
    private static class UserAgentInterceptor implements Interceptor {

        /**
         * Default User-Agent, fetched from UserAgentHelper on first need and reused afterwards.
         */
        static String cachedUserAgent;

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String originalUserAgent = request.header("User-Agent");
            String resultUserAgent = null;
            // An empty header takes the default. A header on a host other than
            // games.videosite.example that lacks the app User-Agent gets it appended after a
            // space. Otherwise the header stays; the suffix is then always added, so "Foo/1"
            // becomes "Foo/1 " + app UA + suffix.
            if (TextUtils.isEmpty(originalUserAgent)) {
                if (cachedUserAgent == null) {
                    cachedUserAgent = UserAgentHelper.getDefaultUserAgent();
                }
                resultUserAgent = cachedUserAgent;
            } else if (!"games.videosite.example".equals(request.url().host())
                    && !StringUtils.contains(originalUserAgent, UserAgentHelper.getAppUserAgent())) {
                resultUserAgent = originalUserAgent + " " + UserAgentHelper.getAppUserAgent();
            }
            if (resultUserAgent == null) {
                resultUserAgent = originalUserAgent;
            }
            resultUserAgent = resultUserAgent + UserAgentHelper.getUserAgentSuffix();
            Request.Builder requestBuilder = request.newBuilder().header("User-Agent", resultUserAgent);
            // Any exception while reading the session id is swallowed, so the request still goes
            // out, only without that header.
            try {
                if (MainApplication.getInstance() != null) {
                    requestBuilder.addHeader("session-id", SessionTracer.getInstance(MainApplication.getInstance().getApplicationContext()).getSessionId());
                }
            } catch (Exception e) {
            }

            Response response = chain.proceed(requestBuilder.build());
            // A non-empty session-id in the response replaces the tracked one, so later requests
            // send the server's value.
            String sessionId = response.header("session-id");
            if (!TextUtils.isEmpty(sessionId)) {
                BLog.d("BilowHelper", "get SessionId from server:" + sessionId);
                SessionTracer.getInstance(MainApplication.getInstance().getApplicationContext()).setSessionId(sessionId);
            }
            return response;
        }
    }
}
