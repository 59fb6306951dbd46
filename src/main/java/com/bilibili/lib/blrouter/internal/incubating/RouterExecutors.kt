package com.bilibili.lib.blrouter.internal.incubating

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Threads of the router's default executor: "BLRouter-1", "BLRouter-2", ...
 */
internal object RouterExecutors {
    private val count = AtomicInteger(0)

    val threadFactory = ThreadFactory { r -> Thread(r, "BLRouter-${count.incrementAndGet()}") }
}
