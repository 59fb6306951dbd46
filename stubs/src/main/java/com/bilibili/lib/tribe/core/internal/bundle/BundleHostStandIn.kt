// Stand-in for the plug-in bundle runtime (the tribe host that installs bundle APKs and loads their
// code), which can't run here: no bundle is installed, and a bundle handed over for installing is
// refused. Reporters the app adds receive the runtime's events.
package com.bilibili.lib.tribe.core.internal.bundle

import app.core.ApkResourceLoader
import app.core.BundleStorage
import app.core.ResourceLoader
import com.bilibili.lib.tribe.core.api.BundleInfo
import com.bilibili.lib.tribe.core.internal.TrackingExecutor
import com.bilibili.lib.tribe.core.internal.createCpuThreadPool
import com.bilibili.lib.tribe.core.internal.loader.BundleLoader
import com.bilibili.lib.tribe.core.internal.loader.LoaderFactory
import com.bilibili.lib.tribe.core.internal.report.ReporterService
import java.io.File
import java.io.IOException
import java.util.Queue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

internal class BundleHostStandIn : BundleHost {

    private val listeners = ConcurrentHashMap<String, TribeEventListener>()

    override val pendingQueue: Queue<DataBindingInfo> = ConcurrentLinkedQueue()

    override val allBundles: Map<String, BundleInfo> = emptyMap()

    override val reportInfo: String = ""

    override val classLoader: ClassLoader = BundleHostStandIn::class.java.classLoader!!

    override val reporterService = ReporterService()

    override val internalComponents = TrackingExecutor(createCpuThreadPool())

    override val resources: ResourceLoader = ApkResourceLoader()

    override val loaderFactory = object : LoaderFactory {
        override fun get(bundleName: String): BundleLoader? = null
    }

    override val pendingBundle: BundleRef
        get() = throw IllegalStateException("No bundle is being installed.")

    override val config: BundleStorage
        get() = throw IllegalStateException("No bundle storage: bundles can't be installed here.")

    override fun get(bundleName: String): BundleInfo? = null

    override fun load(bundle: File, callback: BundleHost.LoadCallback) {
        reporterService.report("tribe.install.refused", mapOf("file" to bundle.name))
        callback.onError(IOException("Plug-in bundles can't be installed here: $bundle"))
    }

    override fun addListener(token: String, listener: TribeEventListener) {
        listeners[token] = listener
    }
}
