/*
 * Drives every module forward through its lifecycle stages, one stage at a time, until it reaches
 * the target stage. advance reads the stage of the first target module and steps through
 * dependency resolution, then creation, then post-creation, until it reaches the stage set by
 * setStatus. Creation and post-creation share one dependency graph map: the first pass builds it,
 * and the second pass resets its pending counters. Each pass fills a priority queue with modules
 * whose dependencies are satisfied. It then runs up to parallelism workers on the configured
 * executor and blocks until their futures finish.
 */
package com.bilibili.lib.blrouter.internal.module

import com.bilibili.lib.blrouter.ModuleStatus
import com.bilibili.lib.blrouter.RouterConfig
import java.util.PriorityQueue
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.min

internal class ModuleDispatcher(
    private val config: RouterConfig,
    private val parallelism: Int,
    private val modules: Map<String, ModuleNode>,
) {
    /**
     * Target stage. advance moves modules up to this stage, and only setStatus changes it.
     */
    private var status = ModuleStatus.INITIALIZED

    private fun runDispatch(
        target: Collection<ModuleNode>,
        moduleNodes: MutableMap<String, ModuleGraphNode>,
        moduleStatus: ModuleStatus,
        forceNotify: Boolean,
    ) {
        // An empty map means this is the first pass over this graph, so the graph is built. On a
        // later pass the same nodes are reused, and each pending counter is restored to its number
        // of dependencies before already-finished modules are subtracted again.
        if (moduleNodes.isEmpty()) {
            buildGraph(moduleNodes, target, forceNotify)
        } else {
            for (node in moduleNodes.values) node.pendingCount.set(node.module.dependencies.size)
        }

        // This runs first so that dependencies already at or past moduleStatus no longer count
        // against their dependents when readiness is checked.
        releasePending(moduleNodes, moduleStatus)
        // Ordered by a comparator, so the workers' end marker (not a ModuleGraphNode) can be queued.
        val readyQueue = PriorityQueue<Any> { a, b -> (a as ModuleGraphNode).compareTo(b as ModuleGraphNode) }
        // Counts every node visited from ready roots below moduleStatus, not only the nodes that
        // were queued. This total caps the worker count.
        var pending =
            moduleNodes.values.sumOf {
                if (it.ready && it.module.status < moduleStatus) {
                    collectReady(moduleNodes, it, readyQueue, moduleStatus)
                } else {
                    0
                }
            }
        if (readyQueue.isEmpty()) return

        // For example, parallelism 4 with 2 visited nodes starts 2 workers. All workers share the
        // same queue, lock, condition and counter.
        val workers = min(parallelism, pending)
        val futures = ArrayList<Future<*>>(workers)
        val lock = ReentrantLock()
        val condition = lock.newCondition()
        val countInPool = AtomicInteger(0)
        repeat(workers) {
            val worker = ModuleStatusWorker(
                lock, condition, countInPool, readyQueue, moduleStatus, config.routeResolver
            )
            futures.add(executor().submit(worker))
        }
        // Blocks the caller until the workers finish, so the next stage in advance starts only
        // after this one completes.
        futures.forEach {
            if (!it.isDone) it.get()
        }
    }

    //region dispatch create

    /**
     * 分发模块的 `CREATE` 状态。
     * */
    private fun dispatchCreate(
        target: Collection<ModuleNode>, moduleNodes: MutableMap<String, ModuleGraphNode>,
        forceNotify: Boolean,
    ) {
        config.logger.debug { "Call dispatchCreate()." }
        runDispatch(target, moduleNodes, ModuleStatus.CREATED, forceNotify)
    }

    //endregion

    //region dispatch post create

    /**
     * 分发模块的 `POST_CREATE` 状态。
     * */
    private fun dispatchPostCreate(
        target: Collection<ModuleNode>, moduleNodes: MutableMap<String, ModuleGraphNode>,
        forceNotify: Boolean,
    ) {
        config.logger.debug { "Call dispatchPostCreate()." }
        runDispatch(target, moduleNodes, ModuleStatus.POST_CREATED, forceNotify)
    }

    //endregion

    //region dispatch resolve dependencies

    /**
     * 分发模块的 `INITIALIZED` 状态迁移。
     * 即：执行 [ModuleNode.resolveDependencies] 方法。
     * */
    private fun dispatchResolveDependencies(target: Collection<ModuleNode>) {
        config.logger.debug { "Call dispatchResolveDependencies()." }
        for (node in target) node.resolveDependencies()
    }

    //endregion

    //region handler

    private fun executor() = config.executor

    //endregion

    /**
     * 设置并分发模块的状态。
     * */
    fun setStatus(newStatus: ModuleStatus) {
        status = newStatus
        advance(forceNotify = false)
    }

    /**
     * 将指定状态的模块推进到由 [setStatus] 设置的模块状态。
     * */
    fun advance(
        forceNotify: Boolean,
        target: Collection<ModuleNode> = modules.values,
    ) {
        if (target.isEmpty()) return
        // The first target module's stage stands for the whole collection, so the loop assumes
        // that all targets start at the same stage.
        var currentStatus = target.first().status
        var moduleNodes: MutableMap<String, ModuleGraphNode>? = null
        while (currentStatus < status) {
            when (currentStatus) {
                ModuleStatus.INITIALIZED -> {
                    dispatchResolveDependencies(target)
                    currentStatus = ModuleStatus.RESOLVED
                }

                ModuleStatus.RESOLVED -> {
                    // A fresh graph is made for creation and kept in moduleNodes so that the
                    // CREATED step can reuse it. That step falls back to a new map when advance
                    // started at CREATED.
                    moduleNodes = HashMap()
                    dispatchCreate(target, moduleNodes, forceNotify)
                    currentStatus = ModuleStatus.CREATED
                }

                ModuleStatus.CREATED -> {
                    dispatchPostCreate(target, moduleNodes ?: HashMap(), forceNotify)
                    currentStatus = ModuleStatus.POST_CREATED
                }

                else -> continue
            }
        }
    }

}
