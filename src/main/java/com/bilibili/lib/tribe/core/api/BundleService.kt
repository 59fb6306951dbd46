package com.bilibili.lib.tribe.core.api

/**
 * The bundles this process knows, by name, and the class loader that sees their code.
 */
interface BundleService {
    val allBundles: Map<String, BundleInfo>

    /** A line for crash and event reports naming the loaded bundles. */
    val reportInfo: String

    val classLoader: ClassLoader

    fun get(bundleName: String): BundleInfo?
}
