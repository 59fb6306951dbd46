/*
 * Acts as a singleton front over the BundleHost held in service, which is lateinit and must be
 * assigned before any call, since reading it earlier throws. Lookups, reporter registration and
 * installs all delegate to that host, and installBundle adapts the host's load callback to the
 * public Callback2 interface.
 */
package app.core

import com.bilibili.lib.tribe.core.api.BundleInfo
import com.bilibili.lib.tribe.core.api.EventReporter
import com.bilibili.lib.tribe.core.internal.bundle.BundleHost
import com.bilibili.lib.tribe.core.internal.bundle.BundleMarker
import java.io.File
import java.io.IOException

object BundleManager2 {

    internal lateinit var service: BundleHost

    fun addReporter(reporter: EventReporter) {
        service.reporterService.add(reporter)
    }

    fun getBundle(bundleName: String): BundleInfo? {
        return service.get(bundleName)
    }

    internal fun getBundles() = service.allBundles.values

    internal fun getBundleMap(): Map<String, BundleInfo> {
        // Keeps only the entries whose value is a BundleMarker and returns them as a new filtered
        // map, not a live view of allBundles.
        return service.allBundles.filterValues { it is BundleMarker }
    }

    fun installBundle(bundle: File, callback: Callback2) {
        // Each host outcome is passed unchanged to the caller's Callback2.
        service.load(bundle, object : BundleHost.LoadCallback {
            override fun onLoaded(result: BundleInfo) {
                callback.onSuccess(result)
            }

            override fun onError(e: IOException) {
                callback.onError(e)
            }

        })
    }

    interface Callback2 {
        fun onSuccess(bundle: BundleInfo)
        fun onError(e: IOException)
    }
}
