/*
 * Relays each reply to the wrapped callback on the given executor's thread.
 */
package app.core

import java.util.concurrent.Executor

class ExecutorCallback(private val executor: Executor, private val callback: BbcCallback) :
    BbcCallback {
    override fun onReply(reply: Reply) {
        executor.execute {
            callback.onReply(reply)
        }
    }
}
