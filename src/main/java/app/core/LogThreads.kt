package app.core

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** The log writer's threads: daemon threads named "blog-io-N". */
internal object LogThreads {
    private val count = AtomicInteger()

    val FACTORY = ThreadFactory { runnable ->
        Thread(runnable, "blog-io-" + count.incrementAndGet()).apply { isDaemon = true }
    }
}
