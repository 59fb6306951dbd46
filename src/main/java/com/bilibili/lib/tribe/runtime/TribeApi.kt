/*
 * Static entry point to a replaceable BundleService. reportInfo and get pass through to whatever
 * is assigned to bundles, which starts as an empty implementation that knows no bundles and
 * reports an empty string.
 */
package com.bilibili.lib.tribe.runtime

import com.bilibili.lib.tribe.core.api.BundleInfo
import com.bilibili.lib.tribe.core.api.BundleService
import com.bilibili.lib.tribe.core.api.ClassLoaderDelegate

object TribeApi {

    @JvmStatic
    var bundles: BundleService = EmptyBundleService.instance

    @JvmStatic
    val reportInfo: String
        get() = bundles.reportInfo

    /**
     * Returns null unless the class was loaded by a ClassLoaderDelegate.
     */
    @JvmStatic
    fun loadBy(clazz: Class<*>): ClassLoaderDelegate? = clazz.classLoader as? ClassLoaderDelegate

    operator fun get(bundleName: String): BundleInfo? = bundles.get(bundleName)

}

private class EmptyBundleService private constructor() : BundleService {

    override val allBundles: Map<String, BundleInfo> = emptyMap()

    override val reportInfo: String = ""

    /**
     * Reports the class loader that loaded this class itself.
     */
    override val classLoader: ClassLoader = javaClass.classLoader

    override fun get(bundleName: String): BundleInfo? = null

    companion object {
        val instance = EmptyBundleService()
    }

}
