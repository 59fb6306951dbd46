/*
 * Caches values under keys in an LRU capped by entry count, wrapping each value as a TimedResource
 * created with one fixed TTL. put and clear synchronize on this instance around the underlying
 * LruCache.
 */
package app.core;

import android.util.LruCache;

import com.bilibili.lib.media.MediaLog;

class ResourceLruCache<K, V> {

    private final LruCache<K, TimedResource<V>> cache;
    private final long ttlMillis;

    public ResourceLruCache(int maxSize, long ttlMillis) {
        this.cache = new UnitWeightLruCache<K, V>(maxSize);
        this.ttlMillis = ttlMillis;
    }

    public boolean put(K key, V value) {
        // A null key or null value is logged and rejected with false, and the cache is left
        // unchanged.
        if (key == null || value == null) {
            MediaLog.warn("ResolveCacheManager", "cache a invalid resource, discard !");
            return false;
        }
        synchronized (this) {
            // Each value is wrapped with the cache-wide ttlMillis at the moment it is put.
            final TimedResource<V> resource = TimedResource.create(value, ttlMillis);
            cache.put(key, resource);
        }
        MediaLog.info("ResolveCacheManager", "cache a valid resource, cache key is " + key);
        return true;
    }

    public void clear() {
        synchronized (this) {
            cache.evictAll();
        }
    }

    private static class UnitWeightLruCache<K, V> extends LruCache<K, TimedResource<V>> {

        public UnitWeightLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(K key, TimedResource<V> value) {
            // Every entry weighs 1, so maxSize counts entries: with maxSize 3, a fourth distinct
            // put evicts the least recently used key.
            return 1;
        }
    }
}
