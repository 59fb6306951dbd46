package app.core

import java.util.concurrent.RecursiveAction

/**
 * Merges one route table into another on the fork-join pool.
 */
class MergeAction(private val target: RouteTable, private val source: RouteTable) : RecursiveAction() {
    override fun compute() {
        target.onResult(source)
    }
}
