/*
 * Bundle handle that carries only metadata and the bundle marker.
 */
package com.bilibili.lib.tribe.core.internal.bundle

internal interface BundleRef : BundleWithMeta, BundleMarker
