package app.core

import java.util.concurrent.Executor

class ExecutorCallback(private val executor: Executor, private val callback: ReplyCallback) :
    ReplyCallback {
    /**
     * Returns immediately; the callback runs on whatever thread the executor chooses.
     */
    override fun deliver(reply: Reply) {
        executor.execute {
            callback.deliver(reply)
        }
    }
}
