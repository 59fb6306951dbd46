/*
 * Merges a list of CompositeRegistry objects into one by recursive halving under fork-join. Each
 * level forks the right half, computes the left half on the current thread, then folds the right
 * result into the left one.
 */
package app.core

import java.util.concurrent.RecursiveTask

class ForkJoinMergeTask(
    val list: List<CompositeRegistry>,
) : RecursiveTask<CompositeRegistry>() {
    override fun compute(): CompositeRegistry {
        return if (list.size == 1) {
            list[0]
        } else {
            val center = list.size / 2
            val leftTask = ForkJoinMergeTask(list.subList(0, center))
            val rightTask = ForkJoinMergeTask(list.subList(center, list.size))

            rightTask.fork()

            val left = leftTask.compute()
            val right = rightTask.join()

            val mergeAction = MergeAction(left.routeTable, right.routeTable).fork()
            left.serviceTable.onResult(right.serviceTable)
            // Both table merges finish before the left registry is returned as the merged result.
            mergeAction.join()
            left
        }
    }
}
