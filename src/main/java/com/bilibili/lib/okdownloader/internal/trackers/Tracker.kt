/*
 * Common start hook that TrackerGroup calls on each tracker it holds.
 */
package com.bilibili.lib.okdownloader.internal.trackers

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal interface Tracker {
    fun startTracking()
}
