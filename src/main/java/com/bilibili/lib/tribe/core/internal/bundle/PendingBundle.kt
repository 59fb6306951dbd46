/*
 * Bundle handle built from metadata alone, usable as a BundleRef.
 */
package com.bilibili.lib.tribe.core.internal.bundle

import app.core.BundleMeta

internal class PendingBundle(meta: BundleMeta) : AbstractBundleInfo(meta), BundleRef
