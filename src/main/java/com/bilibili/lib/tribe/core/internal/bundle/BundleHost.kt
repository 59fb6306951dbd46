/*
 * Contract for the object that loads bundle files and hands bundles the shared services they use:
 * reporting, an executor, resources, a loader factory, storage and a class loader. Load results
 * come back through LoadCallback, either as the bundle info or as an IOException.
 */
package com.bilibili.lib.tribe.core.internal.bundle

import app.core.BundleStorage
import app.core.ResourceLoader
import com.bilibili.lib.tribe.core.api.BundleInfo
import com.bilibili.lib.tribe.core.api.BundleService
import com.bilibili.lib.tribe.core.internal.TrackingExecutor
import com.bilibili.lib.tribe.core.internal.loader.LoaderFactory
import com.bilibili.lib.tribe.core.internal.report.ReporterService
import java.io.File
import java.io.IOException
import java.util.Queue

internal interface BundleHost : BundleService {

	val pendingQueue: Queue<DataBindingInfo>

	fun load(bundle: File, callback: LoadCallback)

	val pendingBundle: BundleRef

	/**
	 * Each listener is registered under a string token.
	 */
	fun addListener(token: String, listener: TribeEventListener)


	val reporterService: ReporterService
	val internalComponents: TrackingExecutor
	val resources: ResourceLoader
	val loaderFactory: LoaderFactory

	val config: BundleStorage

	override val classLoader: ClassLoader

	interface LoadCallback {
		fun onLoaded(info: BundleInfo)

		fun onError(e: IOException)
	}

}
