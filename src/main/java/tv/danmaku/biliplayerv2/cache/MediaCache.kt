/*
 * An LruCache of nodes keyed by their key, where size counts entries, all behind one lock on this
 * object. Entries that are replaced, expired, explicitly removed or evicted are released. pop is
 * the exception: it hands the entry to the caller unreleased. Versions below LOLLIPOP are handled
 * apart, because LruCache.resize only exists from that version on.
 */
package tv.danmaku.biliplayerv2.cache

import android.os.Build
import android.util.LruCache

internal class MediaCache<V : ICachedNode>(mMaxSize: Int) {
    private var maxSize: Int = mMaxSize
    private var cache: Cache<String, V> = Cache(maxSize)

    fun cache(cachedSource: V) {
        // Entries that are already expired are never stored.
        if (cachedSource.isExpired()) {
            return
        }

        synchronized(this) {
            var last = cache.get(cachedSource.key)
            // The old entry under the same key is released before it is replaced. remove() does
            // not count as an eviction, so it is not released a second time.
            if (last != null) {
                last.release()
                cache.remove(last.key)
            }
            cache.put(cachedSource.key, cachedSource)
            // Below LOLLIPOP, resize() can only trim, so the inner limit stays at its first value.
            // This trim enforces the current maxSize on each insert.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                cache.trimToSize(maxSize)
            }
        }
    }

    fun get(key: String): V? {
        return synchronized(this) {
            val ret: V? = cache.get(key)
            // An expired entry is released and dropped on lookup, so callers never get a stale
            // node.
            if (ret?.isExpired() == true) {
                ret.release()
                cache.remove(key)
                return@synchronized null
            }
            return@synchronized ret
        }
    }

    fun pop(): V? {
        return synchronized(this) {
            if (cache.size() > 0) {
                // The snapshot is ordered from least to most recently used, so this takes the
                // oldest entry. It is returned without release, and the caller then owns it.
                val entry = cache.snapshot().entries.first()
                val ret = entry.value
                cache.remove(entry.key)
                return@synchronized ret
            }
            return@synchronized null
        }
    }

    fun remove(key: String) {
        synchronized(this) {
            var ret: V? = cache.remove(key)
            ret?.release()
        }
    }

    fun forEach(action: ((V) -> Unit)) {
        // The action runs on a snapshot while the lock is held, so it must not block for long.
        synchronized(this) {
            val map = cache.snapshot()
            map.forEach {
                action(it.value)
            }
        }
    }

    fun isEmpty(): Boolean {
        return synchronized(this) {
            cache.size() <= 0
        }
    }

    fun clear() {
        synchronized(this) {
            val map = cache.snapshot()
            map.forEach {
                // Each entry is released and then removed, which does not count as an eviction and
                // so does not release it twice. That leaves evictAll with nothing to release.
                it.value?.release()
                cache.remove(it.key)
            }
            cache.evictAll()
        }
    }

    fun resize(maxSize: Int) {
        synchronized(this) {
            if (maxSize != this.maxSize) {
                this.maxSize = maxSize
                // For example, shrinking from 5 to 3 on older versions drops the 2 oldest entries,
                // but the LruCache keeps its old limit.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cache.resize(maxSize)
                } else {
                    cache.trimToSize(maxSize)
                }
            }
        }
    }

    private class Cache<K, V : ICachedNode>(maxSize: Int) : LruCache<K, V>(maxSize) {
        /**
         * Each entry weighs 1, so maxSize is a count of entries.
         */
        override fun sizeOf(key: K, value: V?): Int {
            return 1
        }

        override fun entryRemoved(evicted: Boolean, key: K, oldValue: V?, newValue: V?) {
            super.entryRemoved(evicted, key, oldValue, newValue)
            // Only evictions release here. Explicit removes are released by the caller.
            if (evicted) {
                oldValue?.release()
            }
        }
    }
}
