/*
 * Wraps a Runnable as a scheduler task that always releases its task context after the block runs.
 */
package app.core

import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress

internal class DispatchedRunnableTask(
        @JvmField val block: Runnable,
        time: Long,
        taskContext: ScopeController
) : SchedulerTask(time, taskContext) {
    override fun run() {
        try {
            block.run()
        } finally {
            // Runs in finally, so the context is released even when the block throws.
            taskContext.release()
        }
    }

    override fun toString(): String {
        // Prints the block's simple class name and hex address, then the submission time and the
        // context.
        return "Task[" + block.classSimpleName + '@' + block.hexAddress + ", " + submissionTime + ", " + taskContext + ']'
    }
}
