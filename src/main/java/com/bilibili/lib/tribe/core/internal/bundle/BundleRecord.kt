/*
 * Joins shared bundle info, meta access and the bundle marker in one record type.
 */
package com.bilibili.lib.tribe.core.internal.bundle

import com.bilibili.lib.tribe.core.api.SharedBundleInfo

internal interface BundleRecord : SharedBundleInfo, BundleWithMeta, BundleMarker
