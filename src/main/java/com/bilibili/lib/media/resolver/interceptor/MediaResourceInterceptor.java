package com.bilibili.lib.media.resolver.interceptor;

import android.content.Context;

import com.bilibili.lib.media.resolver.exception.ResolveException;
import com.bilibili.lib.media.resolver.params.ResolveMediaResourceParams;
import com.bilibili.lib.media.resolver.params.ResolveResourceExtra;
import com.bilibili.lib.media.resolver.params.TokenParam;
import com.bilibili.lib.media.resource.MediaResource;

/**
 * One step of resolving a media resource; the steps added to MediaResolveClient run before its
 * default one.
 */
public interface MediaResourceInterceptor {

    interface MediaResourceChain {

        Context getContext();

        ResolveMediaResourceParams getParams();

        TokenParam getTokenParam();

        ResolveResourceExtra getResourceExtra();

        /** Hands the request to the next step. */
        MediaResource proceed() throws ResolveException, InterruptedException;
    }

    MediaResource intercept(MediaResourceChain chain) throws ResolveException, InterruptedException;
}
