package com.bilibili.lib.tribe.core.internal.loader

import com.bilibili.lib.tribe.core.api.ClassLoaderDelegate
import com.bilibili.lib.tribe.core.internal.bundle.BundleLayout

/**
 * A bundle loader.
 */
internal interface BundleLoader : ClassLoaderDelegate {

    /**
     * The layout of the bundle whose dex and native libraries this loader reads.
     */
    val owner: BundleLayout

    /**
     * Loads class for the concrete bundle under the loader.
     */
    @Throws(ClassNotFoundException::class)
    fun loadLocalClass(name: String): Class<*>

}
