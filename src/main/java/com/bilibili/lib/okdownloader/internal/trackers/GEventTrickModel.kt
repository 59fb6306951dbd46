/*
 * Mutable per-task counter of how often TaskEventTracker saw a task added.
 */
package com.bilibili.lib.okdownloader.internal.trackers

internal data class GEventTrickModel(var addCount: Int = 0)
