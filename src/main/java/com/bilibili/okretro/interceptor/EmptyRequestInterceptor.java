/*
 * Request interceptor that returns each request unchanged.
 */
package com.bilibili.okretro.interceptor;

import okhttp3.Request;

public class EmptyRequestInterceptor implements IRequestInterceptor {
    @Override
    public Request intercept(Request request) {
        return request;
    }
}
