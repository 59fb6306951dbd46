package com.bilibili.okretro.interceptor;

import okhttp3.Request;

/**
 * Rewrites a request before a BiliCall sends it.
 */
public interface IRequestInterceptor {
    Request intercept(Request request);
}
