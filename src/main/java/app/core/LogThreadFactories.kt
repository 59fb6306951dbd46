/*
 * Creates high-priority, non-daemon threads named BLog-1, BLog-2 and so on, numbered atomically so
 * concurrent callers get distinct names.
 */
package app.core

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

object LogThreadFactories : ThreadFactory {

    private  val  threadNumber = AtomicInteger(1)

    override fun newThread(r: Runnable): Thread {
        val thread = Thread(r)
        thread.name = "BLog-" + threadNumber.andIncrement
        thread.priority = Thread.MAX_PRIORITY
        thread.isDaemon = false
        return thread
    }

}
