/*
 * Builds and walks the dependency graph that the dispatcher uses. Each node keeps a list of its
 * dependents, so a finished dependency can lower their pending counters. buildGraph must run
 * before releasePending and collectReady, because notifyDeps expects every dependency name to
 * already have a node in the map.
 */
package com.bilibili.lib.blrouter.internal.module

import com.bilibili.lib.blrouter.ModuleStatus

//region Graph Kt

internal fun buildGraph(
    moduleNodes: MutableMap<String, ModuleGraphNode>, modules: Collection<ModuleNode>, notify: Boolean,
) = addModules(moduleNodes, modules, notify)

internal fun releasePending(
    moduleNodes: MutableMap<String, ModuleGraphNode>, status: ModuleStatus,
) {
    moduleNodes.values.forEach {
        // For every node already at or past status, this subtracts one from each dependent's
        // pending counter. For example, if A depends on B (CREATED) and C (RESOLVED) and status is
        // CREATED, A's counter drops from 2 to 1.
        if (it.module.status < status) return@forEach
        for (dependent in it.dependents) dependent.pendingCount.decrementAndGet()
    }
}

/**
 * @return 遍历的节点数
 * */
internal fun collectReady(
    moduleNodes: MutableMap<String, ModuleGraphNode>,
    node: ModuleGraphNode,
    molt: MutableCollection<in ModuleGraphNode>,
    status: ModuleStatus,
): Int {
    // The node is queued only when no unfinished dependency remains. It is still walked either
    // way, so its own dependencies get considered.
    if (node.pendingCount.get() <= 0) {
        molt.add(node)
    }
    // The result counts this node plus every node reached through notifyDeps, whether or not they
    // were queued.
    return 1 + notifyDeps(moduleNodes, node, molt, status)
}

private fun notifyDeps(
    moduleNodes: MutableMap<String, ModuleGraphNode>,
    node: ModuleGraphNode,
    molt: MutableCollection<in ModuleGraphNode>,
    status: ModuleStatus,
): Int {
    val deps = node.module.dependencies
    return deps.sumOf {
        val target = moduleNodes[it.meta.name]!!
        // ready doubles as a visited mark, so each dependency is walked at most once per pass.
        // Dependencies already at status are skipped.
        if (target.ready || target.module.status >= status) 0
        else {
            target.ready = true
            collectReady(moduleNodes, target, molt, status)
        }
    }
}

//endregion

//region Build

private fun buildGraph(moduleNode: MutableMap<String, ModuleGraphNode>, node: ModuleGraphNode) {
    node.module.dependencies.forEach {
        val key = it.meta.name
        // getOrPut recurses only for newly created nodes, so a shared dependency is built once but
        // still records every dependent.
        moduleNode.getOrPut(key) {
            ModuleGraphNode(it).also { buildGraph(moduleNode, it) }
        }.addDependent(node)
    }
}

private fun addModules(
    moduleNodes: MutableMap<String, ModuleGraphNode>, modules: Collection<ModuleNode>, notify: Boolean,
) {
    modules.forEach {
        val key = it.meta.name
        // Modules already in the map are skipped, for example ones pulled in earlier as another
        // module's dependency. They keep their existing ready flag even when notify is true.
        if (!moduleNodes.containsKey(key)) {
            // 添加并链接该模块的所有 dep。
            ModuleGraphNode(it)
                .also { moduleNodes[key] = it }
                // 如果要直接通知，则直接 ready。
                .also { it.ready = it.ready or notify }
                .also { buildGraph(moduleNodes, it) }
        }
    }
}

//endregion
