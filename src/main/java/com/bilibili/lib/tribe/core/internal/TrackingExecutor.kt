/*
 * Executor that submits each command to the wrapped ExecutorService and keeps its Future, so
 * awaitAll can block until every submitted task finishes.
 */
package com.bilibili.lib.tribe.core.internal

import java.util.ArrayList
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

class TrackingExecutor(private val executor: ExecutorService) : Executor {
    private val futures: ArrayList<Future<*>> = ArrayList()
    /**
     * If a task failed, get throws ExecutionException and the list is not cleared.
     */
    fun awaitAll() {
        for (future in futures) {
            future.get()
        }
        futures.clear()
    }

    override fun execute(command: Runnable) {
        futures.add(executor.submit(command))
    }
}
