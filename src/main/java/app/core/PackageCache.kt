/*
 * Caches ChronosPackage instances per key in a concurrent map and releases each one it evicts.
 */
package app.core

import com.bilibili.cron.ChronosPackage
import java.util.concurrent.ConcurrentHashMap

public class PackageCache<T> {
    private val cache = ConcurrentHashMap<T, ChronosPackage>()

    public fun getPackage(key: T): ChronosPackage? {
        var cp = cache.get(key)
        if (cp != null) {
            val available = cp.isAvailable()
            if (!available) {
                // The conditional remove succeeds only while the entry is still this instance, so
                // a concurrently stored package is kept.
                if (cache.remove(key, cp)) cp.safeRelease()
                cp = null
            }
        }
        return cp
    }
    public fun putPackage(key: T, cp: ChronosPackage?) {
        // The old package is released first; a null cp only clears the entry.
        cache.remove(key)?.also { it.safeRelease() }
        if (cp != null) {
            cache.put(key, cp)
        }
    }
}
