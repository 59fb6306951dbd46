/*
 * Read-only view of a dependency's name and version code, printed as, for example,
 * DependencyInfo(name='host', versionCode=3).
 */
package com.bilibili.lib.tribe.core.internal.bundle

import app.core.DependencyMeta

internal class DependencyInfo(private val dependencyMeta: DependencyMeta) {
	val name: String
		get() = dependencyMeta.name

	val versionCode: Long
		get() = dependencyMeta.versionCode

	override fun toString(): String {
		return "DependencyInfo(name='$name', versionCode=$versionCode)"
	}
}
