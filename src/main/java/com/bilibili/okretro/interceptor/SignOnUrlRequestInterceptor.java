/*
 * Rebuilds the request through the inherited addHeader and addCommonParamToUrl hooks, passing the
 * original URL to the latter. Both intercept and the empty body hook are final, so subclasses
 * cannot change either.
 */
package com.bilibili.okretro.interceptor;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public class SignOnUrlRequestInterceptor extends DefaultRequestInterceptor {

    @Override
    public final Request intercept(Request request) {
        Request.Builder builder = request.newBuilder();
        addHeader(builder);
        addCommonParamToUrl(request.url(), builder);
        return builder.build();
    }

    @Override
    protected final void addCommonParamToBody(HttpUrl oldUrl, RequestBody body, Request.Builder builder) {}
}
