/*
 * A bundle with metadata that can register its routes on demand.
 */
package com.bilibili.lib.tribe.core.internal.bundle

internal interface RouterBinding : BundleWithMeta {
	fun registerRoutes()
}
