package app.core

import com.bilibili.cron.ChronosPackage
import java.util.concurrent.ConcurrentHashMap

public class PackageCache<T> {
    private val cache = ConcurrentHashMap<T, ChronosPackage>()

    public fun getPackage(key: T): ChronosPackage? {
        var cp = cache.get(key)
        if (cp != null) {
            val available = PackageUtils.isAvailable(cp)
            if (!available) {
                cache.remove(key)?.also { PackageUtils.safeRelease(it) }
                cp = null
            }
        }
        return cp
    }
    public fun putPackage(key: T, cp: ChronosPackage?) {
        cache.remove(key)?.also { PackageUtils.safeRelease(it) }
        if (cp != null) {
            cache.put(key, cp)
        }
    }
}
