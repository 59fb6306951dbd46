package com.bilibili.lib.tribe.core.internal

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Threads of the bundle executor: "tribe-1", "tribe-2", ...
 */
internal object TribeThreadFactory : ThreadFactory {
    private val count = AtomicInteger(0)

    override fun newThread(r: Runnable): Thread = Thread(r, "tribe-${count.incrementAndGet()}")
}
