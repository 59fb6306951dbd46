package com.bilibili.lib.tribe.core.internal.bundle

// Marker interface for bundle records.
interface BundleMarker
