/*
 * Sends media resolution through one ExpiringTaskCache held by a static singleton. resolve wraps
 * the interceptor and chain into a task and executes it on that cache. cancelAllTasks and
 * clearCache act on the same cache and log a warning. Every result passes through prepareResult,
 * which hands back a separate copy flagged with whether it came from the cache.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.bilibili.lib.media.MediaLog;
import com.bilibili.lib.media.resolver.exception.ResolveException;
import com.bilibili.lib.media.resolver.interceptor.MediaResourceInterceptor;
import com.bilibili.lib.media.resource.MediaResource;

import org.json.JSONException;

public class MediaResolveManager2 {

    private static MediaResolveManager2 instance = new MediaResolveManager2();

    private MediaResolveManager2() {
    }

    /**
     * Built with capacity 4 and timeout 120000.
     */
    private ResolveCache resolveCache = new ResolveCache(4, 120000L);

    public static void cancelAllTasks() {
        MediaResolveManager2.getInstance().getResolveCache().cancelAll(/* cancelTask */true);
        MediaLog.warn("ResolveManager", "cancel all running resolve task!!!");
    }

    public static void clearCache() {
        MediaResolveManager2.getInstance().getResolveCache().clearAll();
        MediaLog.warn("ResolveManager", "clear all resolve cache!!!");
    }

    private static MediaResolveManager2 getInstance() {
        return instance;
    }

    @WorkerThread
    public static MediaResource resolve(@NonNull MediaResourceInterceptor mediaResourceInterceptor, @NonNull MediaResourceInterceptor.MediaResourceChain chain) throws ResolveException {
        // Each call creates a fresh task and a default ResolveTaskOptions. The resource or a
        // ResolveException comes from the cache's execute.
        return MediaResolveManager2
                .getInstance()
                .getResolveCache().execute(ResolveTasks.create(mediaResourceInterceptor, chain), new ResolveTaskOptions());
    }


    public ResolveCache getResolveCache() {
        return resolveCache;
    }

    private static final class ResolveCache extends ExpiringTaskCache<String, MediaResource> {

        public ResolveCache(int capacity, long timeout) {
            super(capacity, timeout);
        }

        // Hands out a copy of the resource marked with its cache origin
        @Override
        protected MediaResource prepareResult(MediaResource source, boolean fromCached) {
            MediaResource res;
            try {
                // A round trip through JSON gives a new object, so isFromCached is set on it
                // rather than on source.
                res = new MediaResource();
                res.fromJsonObject(source.toJsonObject());
            } catch (JSONException e) {
                // If serialization fails, source itself is returned and its own flag is
                // overwritten.
                res = source;
            }
            res.isFromCached = fromCached;
            return res;
        }
    }
}
