/*
 * Supplies OkHttp-backed handlers for http and https URLs. It returns null for any other protocol,
 * which leaves that protocol to the platform's default handler.
 */
package com.bilibili.lib.okhttp;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

import okhttp3.OkHttpClient;

public final class OkHttpUrlStreamHandlerFactory implements URLStreamHandlerFactory {

    /**
     * Always null, so every handler falls back to the shared wrapper client.
     */
    private final OkHttpClient client = null;

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        if ("http".equals(protocol)) return new HttpUrlStreamHandler(client);
        if ("https".equals(protocol)) return new HttpsUrlStreamHandler(client);
        return null;
    }

}
