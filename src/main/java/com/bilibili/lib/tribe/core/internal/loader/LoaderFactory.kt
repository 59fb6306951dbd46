package com.bilibili.lib.tribe.core.internal.loader

/**
 * The class loaders of the loaded bundles, by bundle name.
 */
internal interface LoaderFactory {
    operator fun get(bundleName: String): BundleLoader?
}
