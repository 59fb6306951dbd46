/*
 * Opens plain HTTP URL connections backed by OkHttp, using either the handler's own client or one
 * built from the shared wrapper.
 */
package com.bilibili.lib.okhttp;

import androidx.annotation.Nullable;

import app.core.HttpClientConnection;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

import okhttp3.OkHttpClient;

final class HttpUrlStreamHandler extends BaseUrlStreamHandler {

    HttpUrlStreamHandler(@Nullable OkHttpClient client) {
        super(client);
    }

    @Override
    protected URLConnection openConnection(URL u) throws IOException {
        return new HttpClientConnection(u, getClient());
    }

    @Override
    protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
        // The proxy is set on a client derived from the base one, so the base client keeps its own
        // proxy setting; every such call builds a new client.
        OkHttpClient forFixedProxy = getClient().newBuilder().proxy(proxy).build();
        return new HttpClientConnection(u, forFixedProxy);
    }

    @Override
    protected int getDefaultPort() {
        // Reported as the default port for http URLs.
        return 80;
    }

}
