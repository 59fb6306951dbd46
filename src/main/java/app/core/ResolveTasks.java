package app.core;

import com.bilibili.lib.media.resolver.interceptor.MediaResourceInterceptor;
import com.bilibili.lib.media.resource.MediaResource;

/**
 * Turns one step of a resolve chain into a cacheable task, keyed by what is resolved: the same
 * params and extra give the same key.
 */
final class ResolveTasks {

    private ResolveTasks() {
    }

    static ExpiringTaskCache.KeyedTask<String, MediaResource> create(
            final MediaResourceInterceptor interceptor, final MediaResourceInterceptor.MediaResourceChain chain) {
        final String key = keyOf(chain);
        return new ExpiringTaskCache.KeyedTask<String, MediaResource>() {
            @Override
            public String getKey() {
                return key;
            }

            @Override
            public MediaResource call() throws Exception {
                return interceptor.intercept(chain);
            }
        };
    }

    private static String keyOf(MediaResourceInterceptor.MediaResourceChain chain) {
        try {
            return chain.getParams().toJsonString() + "|"
                    + (chain.getResourceExtra() == null ? "" : chain.getResourceExtra().toJsonString());
        } catch (Exception e) {
            return String.valueOf(chain.getParams());
        }
    }
}
