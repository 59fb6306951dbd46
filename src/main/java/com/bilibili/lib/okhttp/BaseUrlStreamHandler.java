/*
 * Holds an optional OkHttp client for the URL stream handlers that extend it.
 */
package com.bilibili.lib.okhttp;

import androidx.annotation.Nullable;

import java.net.URLStreamHandler;

import okhttp3.OkHttpClient;

abstract class BaseUrlStreamHandler extends URLStreamHandler {

    @Nullable private final OkHttpClient client;

    BaseUrlStreamHandler(@Nullable OkHttpClient client) {
        this.client = client;
    }

    OkHttpClient getClient() {
        // When no client was given, each call builds one from the shared wrapper, so later changes
        // to the wrapper take effect.
        return client == null ? OkHttpClientWrapper.get() : client;
    }
}
