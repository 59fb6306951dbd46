/*
 * Merges registries by splitting the list in halves recursively. The right half runs on the
 * executor while the left runs on the calling thread, then the right result's route and service
 * tables are folded into the left.
 */
package app.core

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

class MergeTask(private val executor: ExecutorService, private val list: List<CompositeRegistry>) :
    Callable<CompositeRegistry> {
    override fun call(): CompositeRegistry {
        return when (list.size) {
            // A single registry is returned as it is.
            1 -> list[0]
            else -> {
                val mid = list.size / 2
                val left = MergeTask(executor, list.subList(0, mid))
                val right = MergeTask(executor, list.subList(mid, list.size))
                val rightFuture = executor.submit(right)
                val leftRes = left.call()
                val rightRes = rightFuture.get()
                leftRes.routeTable.onResult(rightRes.routeTable)
                leftRes.serviceTable.onResult(rightRes.serviceTable)
                return leftRes
            }
        }
    }
}
