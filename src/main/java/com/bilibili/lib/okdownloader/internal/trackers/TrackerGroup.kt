/*
 * Builds the storage, network and lifecycle trackers, with the first two sharing one
 * TrackerCallbacks, and starts them in that order when startTracking is called; trackers added to
 * the list before that are started too.
 */
package com.bilibili.lib.okdownloader.internal.trackers

import android.content.Context
import androidx.annotation.RestrictTo
import java.util.concurrent.CopyOnWriteArrayList

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class TrackerGroup(appContext: Context) : Tracker {

    internal val trackers: MutableList<Tracker> = CopyOnWriteArrayList()
    private val callbacks = TrackerCallbacks()

    init {
        trackers.add(StorageTracker(appContext, callbacks))
        trackers.add(NetworkTracker(callbacks))
        trackers.add(LifecycleTracker(appContext))
    }

    override fun startTracking() {
        trackers.forEach { it.startTracking() }
    }
}
