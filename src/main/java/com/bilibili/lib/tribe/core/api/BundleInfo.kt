package com.bilibili.lib.tribe.core.api

/**
 * A plug-in bundle: its name, version, load priority, the components it declares and the bundles
 * it depends on.
 */
interface BundleInfo {
    val name: String
    val versionCode: Long
    val versionName: String
    val priority: Int
    val components: List<PluginInfo>
    val dependencies: List<Any>
}
