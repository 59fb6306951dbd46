package com.galrator.tv.ystdynamicview.util

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A class that caches the result of a suspending function and runs it again on later calls if it failed.
 *
 * @param T The type of result that the suspending function returns.
 * @param suspendFunctionToCache The suspending function to be cached and retried.
 * @param maxRetrialTimes The maximum number of times to retry the function if it fails.
 */
internal class RetryingCache<T>(
    val suspendFunctionToCache: suspend () -> T,
    val maxRetrialTimes: Int = 0,
) {

    /**
     * Volatile because the launched job writes this outside the mutex, and callers may read it
     * without locking.
     */
    @Volatile
    var result: Result<T>? = null
        private set

    private var currentJob: Job? = null

    private val mutex = Mutex()

    private val retryCount = AtomicInteger(0)

    /**
     * Executes the cached suspending function, retrying if necessary.
     *
     * @return The result of the suspending function, or throws its exception if it failed.
     */
    suspend fun loadWithRetry(): T {
        return mutex.withLock {
            // The counter only advances after a failure. With maxRetrialTimes = 2, the next two
            // calls rerun it; after that the stored failure is rethrown.
            if (result == null || (result?.isSuccess == false && retryCount.getAndIncrement() < maxRetrialTimes)) {
                // GlobalScope keeps the shared load running if this caller is cancelled.
                // Concurrent callers wait on the mutex and then reuse the stored result.
                if (currentJob == null || currentJob!!.isCompleted) {
                    currentJob =
                        GlobalScope.launch {
                            result = runCatching { suspendFunctionToCache() }
                        }
                }
                // Wait for completion
                currentJob!!.join()
                return@withLock result!!.getOrThrow()
            } else {
                return@withLock result!!.getOrThrow()
            }
        }
    }
}
