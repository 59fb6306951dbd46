/*
 * Loads resources from APK files on disk into one ResourcesLoader and attaches that loader to a
 * context's Resources. Each path is opened read-only and turned into a provider, and the file
 * descriptor is closed again. A path that fails with IOException is logged and skipped, so
 * addPaths adds only the paths that loaded. attachContext uses only the context and ignores host
 * and configuration.
 */
package app.core

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.loader.ResourcesLoader
import android.content.res.loader.ResourcesProvider
import android.os.ParcelFileDescriptor
import android.util.Log
import com.bilibili.lib.foundation.util.closeQuietly
import java.io.File
import java.io.IOException

class ApkResourceLoader : ResourceLoader  {
    /**
     * This single loader collects every provider, and it is the object attachContext adds to the
     * context's resources.
     */
    private val loader = ResourcesLoader()

    private fun loadProvider(path: String): ResourcesProvider? {
        var provider: ResourcesProvider? = null
        try {
            val pfd = ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
            try {
                provider = ResourcesProvider.loadFromApk(pfd)
            } finally {
                pfd.closeQuietly()
            }
        } catch (ioex: IOException) {
            Log.w("Tribe", "Load resource Failed with path: $path", ioex)
        }
        return provider
    }

    override fun addPaths(paths: List<String>) {
        paths.forEach {
            loadProvider(it)?.let { loader.addProvider(it) }
        }
    }

    override fun addPath(path: String) {
        loadProvider(path)?.let { loader.addProvider(it) }
    }

    override fun attachContext(host: ContextWrapper, context: Context, configuration: Configuration?) {
        context.resources.addLoaders(loader)
    }
}
