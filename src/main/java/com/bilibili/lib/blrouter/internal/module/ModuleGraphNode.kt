/*
 * Wraps a module as a dependency-graph node for ModuleStatusWorker, counting its unfinished
 * dependencies and listing the nodes that wait on it.
 */
package com.bilibili.lib.blrouter.internal.module

import com.bilibili.lib.blrouter.BootStrapMode
import com.bilibili.lib.blrouter.ModuleStatus
import java.util.concurrent.atomic.AtomicInteger

internal class ModuleGraphNode(val module: ModuleNode) : Comparable<ModuleGraphNode> {

    var ready: Boolean = module.meta.bootStrapMode == BootStrapMode.ON_INIT ||
            module.status >= ModuleStatus.CREATED

    /**
     * Workers decrement this as dependencies finish, and the node is queued once it reaches zero
     * or below.
     */
    val pendingCount = AtomicInteger(module.dependencies.size)
    val dependents = ArrayList<ModuleGraphNode>()

    fun addDependent(node: ModuleGraphNode) {
        dependents += node
    }

    /**
     * Subtracts priorities, so priority 1 against 5 gives -4 and the lower priority sorts first.
     */
    override fun compareTo(other: ModuleGraphNode): Int {
        return module.meta.priority - other.module.meta.priority
    }
}
