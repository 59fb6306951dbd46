/*
 * Wraps another media resource interceptor and routes each intercept call through
 * MediaResolveManager2.resolve.
 */
package app.core;

import com.bilibili.lib.media.resolver.exception.ResolveException;
import com.bilibili.lib.media.resolver.interceptor.MediaResourceInterceptor;
import com.bilibili.lib.media.resource.MediaResource;

public final class DelegatingMediaInterceptor  implements MediaResourceInterceptor {
    private final MediaResourceInterceptor delegate;

    public DelegatingMediaInterceptor(MediaResourceInterceptor delegate) {
        this.delegate = delegate;
    }

    @Override
    public MediaResource intercept(MediaResourceChain mediaResourceChain) throws ResolveException, InterruptedException {
        return MediaResolveManager2.resolve(delegate, mediaResourceChain);
    }
}
