package com.bilibili.lib.okhttp;

import androidx.annotation.NonNull;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Hold a shared OKHttpClient#Builder for whole application and build OKHttpClients from it.<br>
 * Can also be used to finely control OKHttpClient#Builder, e.g. adding
 * interceptors or eventListenerFactory.<br>
 * Do NOT modify OKHttpClients returned by this wrapper.
 */
public final class OkHttpClientWrapper {

    /**
     * Lazily created with double-checked locking; volatile so other threads never see a half-built
     * instance.
     */
    private static volatile OkHttpClientWrapper sInstance;

    /**
     * Volatile because wrap() can swap it at any time; every accessor reads it through
     * getBuilder() so swaps take effect on the next call.
     */
    private volatile OkHttpClient.Builder builder;

    private OkHttpClientWrapper() {
    }

    /**
     * Locks the same class monitor as the static synchronized wrap(), so creation and replacement
     * of the builder never interleave.
     */
    private OkHttpClient.Builder getBuilder() {
        if (builder == null) {
            synchronized (OkHttpClientWrapper.class) {
                if (builder == null) {
                    builder = new OkHttpClient.Builder();
                }
            }
        }
        return builder;
    }

    /**
     * Build an OKHttpClient from the shared builder.<br>
     * Every modification applied to the shared builder so far is part of the build.<br>
     * Must never modify any returned instance.<br>
     * if you want to do, use newBuilder() instead.
     * <p>
     * 如果你想自己定制，请使用newBuilder()。对于既有的OKHttpClient，请勿修改。
     */
    public static OkHttpClient get() {
        // Builds a new OkHttpClient on every call from whatever the shared builder holds at that
        // moment. Later changes to the builder do not reach clients already built.
        return instance().build();
    }

    /**
     * Get an instance of OkHttpClientWrapper.<br>
     * Especially useful when you want to make sure previous modifications to Builder have already applied.
     * <p>
     * 获取OkHttpClientWrapper单例。<br>
     * 当需要确保之前的修改操作已经影响到实际使用的OkHttpClient时，请通过该方法获取Wrapper实例进行修改操作。
     */
    public static OkHttpClientWrapper instance() {
        if (sInstance == null) {
            synchronized (OkHttpClientWrapper.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpClientWrapper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Create a Builder which shares exactly the same properties to current shared OKHttpClient.
     * <p>
     * 创建一个和当前共享OKHttpClient完全相同的Builder实例，可以基于此进行其他自定义操作。<br>
     * 可以替换已有OKHttpClientWrapper的内置的Builder实例以实现内置Builder默认属性修改。<br>
     *
     * @see #wrap(OkHttpClient)
     */
    public static OkHttpClient.Builder newBuilder() {
        // The returned builder is a copy taken from a fresh client, so changing it never alters
        // the shared builder.
        return get().newBuilder();
    }

    /**
     * Wrap a prepared OKHttpClient, equal to initialization with unmodified Builder.
     *
     * @param client a prepared OKHttpClient instance, must not be null.
     * @deprecated 本调用能保证调用后的所有对OkHttpClientWrapper的修改全部作用于本实例内置Builder，但不能保证之前的操作能影响到调用后使用的Builder实例。
     */
    @Deprecated
    public static synchronized void wrap(OkHttpClient client) {
        // Rejects null up front so the shared builder is never replaced by a failed call.
        if (client == null) {
            throw new NullPointerException("WTF?");
        }
        // Changes made to the previous builder are dropped; only the builder copied from client is
        // used from now on.
        instance().builder = client.newBuilder();
    }

    public OkHttpClientWrapper addInterceptor(@NonNull Interceptor interceptor) {
        // Skips an interceptor already present (by equals), so repeated registration does not run
        // it twice per call.
        if (!getBuilder().interceptors().contains(interceptor)) {
            getBuilder().addInterceptor(interceptor);
        }
        return this;
    }

    public OkHttpClientWrapper addNetworkInterceptor(@NonNull Interceptor interceptor) {
        // Same duplicate check as addInterceptor, applied to the network interceptor list.
        if (!getBuilder().networkInterceptors().contains(interceptor)) {
            getBuilder().addNetworkInterceptor(interceptor);
        }
        return this;
    }

    public OkHttpClient build() {
        // -Dstubserver.http=127.0.0.1:PORT sends every call to the servers' stand-in (README); the hosts stay as named.
        // Read at each call, so a client kept from an earlier stand-in follows the one running now.
        if (System.getProperty("stubserver.http") == null) {
            return getBuilder().build();
        }
        return getBuilder().build().newBuilder().addInterceptor(chain -> {
            String stub = System.getProperty("stubserver.http");
            if (stub == null) {
                return chain.proceed(chain.request());
            }
            HttpUrl to = HttpUrl.get("http://" + stub);
            return chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url().newBuilder().scheme("http").host(to.host()).port(to.port()).build())
                    .build());
        }).build();
    }

    public OkHttpClientWrapper certificatePinner(@NonNull CertificatePinner pinner) {
        getBuilder().certificatePinner(pinner);
        return this;
    }

    public OkHttpClientWrapper connectionPool(@NonNull ConnectionPool pool) {
        getBuilder().connectionPool(pool);
        return this;
    }

    public OkHttpClientWrapper cookieJar(@NonNull CookieJar jar) {
        getBuilder().cookieJar(jar);
        return this;
    }

    public OkHttpClientWrapper dispatcher(@NonNull Dispatcher dispatcher) {
        getBuilder().dispatcher(dispatcher);
        return this;
    }

    public OkHttpClientWrapper dns(@NonNull Dns dns) {
        getBuilder().dns(dns);
        return this;
    }

    public OkHttpClientWrapper eventListenerFactory(@NonNull EventListener.Factory factory) {
        getBuilder().eventListenerFactory(factory);
        return this;
    }

    public OkHttpClientWrapper hostnameVerifier(@NonNull HostnameVerifier hostnameVerifier) {
        getBuilder().hostnameVerifier(hostnameVerifier);
        return this;
    }

    public OkHttpClientWrapper socketFactory(@NonNull SocketFactory socketFactory) {
        getBuilder().socketFactory(socketFactory);
        return this;
    }

    public OkHttpClientWrapper sslSocketFactory(@NonNull SSLSocketFactory socketFactory, @NonNull X509TrustManager trustManager) {
        getBuilder().sslSocketFactory(socketFactory, trustManager);
        return this;
    }

}
