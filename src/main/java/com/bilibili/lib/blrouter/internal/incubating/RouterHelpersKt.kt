/*
 * Package-level helpers: a lazily built thread pool sized to the processor count, a shortcut to
 * the router's manager, and two functions that forward module entrances and stub modules to that
 * manager.
 */
package com.bilibili.lib.blrouter.internal.incubating

import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.internal.module.ModuleContainer
import com.bilibili.lib.blrouter.model.StubModuleMeta
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Runs up to count tasks at once; its threads exit after 15 idle seconds.
 */
internal val executor: ExecutorService by lazy {
    val count = Runtime.getRuntime().availableProcessors()
    // Core and maximum sizes are both count and the queue is unbounded, so extra tasks wait
    // instead of adding threads; on 8 processors the ninth concurrent task queues.
    ThreadPoolExecutor(count, count, 15, TimeUnit.SECONDS, LinkedBlockingQueue(), RouterExecutors.threadFactory)
        .apply { allowCoreThreadTimeOut(true) }
}

/**
 * Read from BLRouter again on every access rather than cached.
 */
internal val manager: RouterManager
    get() = BLRouter.manager

internal fun registerModules(clazz: Collection<Class<out ModuleContainer>>) {
    BLRouter.manager.addEntrances(clazz)
}

internal fun dispatchStubs(stubs: Collection<StubModuleMeta>, ext: Any) {
    stubs.forEach {
        // Stubs with null routes are skipped, so only stubs that declare routes reach
        // registerStub.
        if (it.routes != null) {
            BLRouter.manager.registerStub(it, ext)
        }
    }
}
