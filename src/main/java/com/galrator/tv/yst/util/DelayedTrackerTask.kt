/*
 * Wraps one call to PlayerTracker.runLastOctetProbe as a Runnable. The reference holders are
 * mutable, so the probe sees whatever they hold when run() is called, not what they held at
 * construction.
 */
package com.galrator.tv.yst.util

import kotlin.jvm.internal.Ref

class DelayedTrackerTask(
    val fragmentRef: Ref.ObjectRef<*>,
    val position: Int,
    val mapRef: Ref.ObjectRef<*>,
    val metaRef: Ref.ObjectRef<*>,
    val indexRef: Ref.IntRef,
    val listRef: Ref.ObjectRef<*>
) : Runnable {
    
    override fun run() {
        PlayerTracker.runLastOctetProbe(
            fragmentRef,
            position,
            mapRef,
            metaRef,
            indexRef,
            listRef
        )
    }
}
