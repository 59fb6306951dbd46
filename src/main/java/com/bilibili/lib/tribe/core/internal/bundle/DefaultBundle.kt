/*
 * Bundle record built from metadata alone, with no disk layout.
 */
package com.bilibili.lib.tribe.core.internal.bundle

import app.core.BundleMeta

internal class DefaultBundle(meta: BundleMeta) : AbstractBundleInfo(meta), BundleRecord
