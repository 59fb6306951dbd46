/*
 * Rebuilds the request through the inherited addHeader hook; intercept is final, so subclasses can
 * change only that hook.
 */
package com.bilibili.okretro.interceptor;

import okhttp3.Request;

public class HeaderRequestInterceptor extends DefaultRequestInterceptor {

    @Override
    public final Request intercept(Request request) {
        Request.Builder builder = request.newBuilder();
        addHeader(builder);
        return builder.build();
    }

}
