/*
 * Adds access to the BundleMeta behind a BundleInfo.
 */
package com.bilibili.lib.tribe.core.internal.bundle

import app.core.BundleMeta
import com.bilibili.lib.tribe.core.api.BundleInfo

interface BundleWithMeta : BundleInfo {
    val meta: BundleMeta
}
