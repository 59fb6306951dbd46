/*
 * Registers routes by passing the metadata's modules, with the bundle name, to dispatchStubs.
 */
package com.bilibili.lib.tribe.core.internal.bundle

import app.core.BundleMeta
import com.bilibili.lib.blrouter.internal.incubating.dispatchStubs

internal class RouterBundle(meta: BundleMeta) : AbstractBundleInfo(meta), RouterBinding {
	override fun registerRoutes() {
		dispatchStubs(meta.modules, meta.name)
	}
}
