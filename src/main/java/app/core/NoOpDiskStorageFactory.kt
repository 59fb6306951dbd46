/*
 * Returns a new NoOpResourceCache for any config; the compat start-up path in FrescoInitializer
 * uses it.
 */
package app.core

import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.cache.disk.DiskStorage
import com.facebook.imagepipeline.core.DiskStorageFactory

object NoOpDiskStorageFactory : DiskStorageFactory {
    override fun get(diskCacheConfig: DiskCacheConfig?): DiskStorage {
        return NoOpResourceCache()
    }
}
