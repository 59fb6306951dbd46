/*
 * A DiskStorage that stores nothing: lookups, contains and touch report a miss, both remove
 * overloads return -1, and clearing and purging do nothing, while it still reports itself as
 * enabled and not external. insert and getEntries throw RuntimeException, so any caller that
 * writes or lists entries through it fails instead of appearing to succeed.
 */
package app.core

import com.facebook.binaryresource.BinaryResource
import com.facebook.cache.disk.DiskStorage

class NoOpResourceCache : DiskStorage {
    override fun isExternal(): Boolean {
        return false
    }

    override fun clearAll() {
    }

    override fun contains(resourceId: String, debugInfo: Any): Boolean {
        return false
    }

    override fun remove(resourceId: String): Long {
        return -1
    }

    override fun getResource(resourceId: String, debugInfo: Any): BinaryResource? {
        return null
    }

    override fun purgeUnexpectedResources() {
    }

    override fun touch(resourceId: String, debugInfo: Any): Boolean {
        return false
    }

    override fun isEnabled(): Boolean = true

    override fun getDumpInfo(): DiskStorage.DiskDumpInfo = DiskStorage.DiskDumpInfo()

    override fun getStorageName(): String = "NoOpResourceCache"

    override fun insert(resourceId: String, debugInfo: Any): DiskStorage.Inserter {
        throw RuntimeException("not support insert")
    }

    override fun getEntries(): Collection<DiskStorage.Entry> {
        throw RuntimeException("not support insert")
    }

    override fun remove(entry: DiskStorage.Entry): Long {
        return -1
    }
}
