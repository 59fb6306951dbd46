/*
 * Exposes a BundleMeta through the bundle info interface: name, versions and priority are read
 * straight from meta on each access, and toString prints those four fields.
 */
package com.bilibili.lib.tribe.core.internal.bundle

import app.core.BundleMeta
import com.bilibili.lib.tribe.core.api.PluginInfo

internal abstract class AbstractBundleInfo(override val meta: BundleMeta) : BundleWithMeta {
    override val name: String get() = meta.name

    override val versionCode: Long get() = meta.versionCode

    override val versionName: String get() = meta.versionName

    override val priority: Int get() = meta.priority

    /**
     * Both wrapper lists are rebuilt on every read, so each call returns new objects.
     */
    override val components: List<PluginInfo> get() = meta.components.map { ComponentInfo(it) }

    override val dependencies: List<Any> get() = meta.dependencies.map { DependencyInfo(it) }

    override fun toString(): String {
        return "BundleInfo(name='$name', versionCode=$versionCode, versionName='$versionName', priority=$priority)"
    }
}
