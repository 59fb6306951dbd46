/*
 * Provides two coroutine dispatchers, one for producing and one for generating. Each is created on
 * first use and has its own single-thread pool with an unbounded queue, so tasks sent to one
 * dispatcher run one at a time in the order they were submitted.
 */
package app.core

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

private val produceLazy: Lazy<CoroutineDispatcher> = lazy {
    ThreadPoolExecutor(
        1,
        1,
        1,
        TimeUnit.MINUTES,
        LinkedBlockingQueue(),
        ThreadFactory {
            Thread(it).apply { name = "danmaku produce thread" }
        }).apply {
        // The core thread may time out, so after one idle minute it ends and a new thread starts
        // with the next task.
        allowCoreThreadTimeOut(true)
    }.asCoroutineDispatcher()
}

private val generatorLazy: Lazy<CoroutineDispatcher> = lazy {
    ThreadPoolExecutor(
        1,
        1,
        1,
        TimeUnit.MINUTES,
        LinkedBlockingQueue(),
        ThreadFactory {
            Thread(it).apply { name = "danmaku generator thread" }
        }).apply {
        allowCoreThreadTimeOut(true)
    }.asCoroutineDispatcher()
}

/**
 * Both getters return the same dispatcher on every call.
 */
fun getProduceDispatcher(): CoroutineDispatcher = produceLazy.value
fun getGeneratorDispatcher(): CoroutineDispatcher = generatorLazy.value
