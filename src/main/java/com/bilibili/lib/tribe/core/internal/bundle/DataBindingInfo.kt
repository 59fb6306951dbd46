/*
 * Pairs a bundle name with a package name; BundleHost.pendingQueue holds these.
 */
package com.bilibili.lib.tribe.core.internal.bundle

internal data class DataBindingInfo(
        val bundleName: String,
        val packageName: String
)
