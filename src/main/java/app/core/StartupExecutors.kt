package app.core

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Shared executors of the start-up tasks: the completion callback runs on its own single thread.
 */
class StartupExecutors {
    val callbackExecutor: Executor = Executors.newSingleThreadExecutor { Thread(it, "YstStartup-callback").apply { isDaemon = true } }

    companion object {
        val instance: StartupExecutors by lazy { StartupExecutors() }
    }
}
