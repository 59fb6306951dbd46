package com.bilibili.droid.thread

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit

// Robolectric, for the pool's SystemClock when a task starts.
@RunWith(RobolectricTestRunner::class)
class BThreadPoolExecutorTest {
    @Test
    fun namedViewsRunOnTheSharedPoolUntilShutDown() {
        val executor = BThreadPoolExecutor("feedback")
        assertEquals(42, executor.submit<Int> { 42 }.get(5, TimeUnit.SECONDS))
        val start = System.nanoTime()
        executor.schedule({ }, 200, TimeUnit.MILLISECONDS).get(5, TimeUnit.SECONDS)
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(200))

        executor.shutdownNow()
        try {
            executor.execute { }
            fail()
        } catch (expected: RejectedExecutionException) {
        }
        // The shared pool goes on for the other views.
        assertEquals(1, BThreadPoolExecutor("vip").submit<Int> { 1 }.get(5, TimeUnit.SECONDS))
    }

    @Test
    fun aRunningTaskCarriesItsThread() {
        val pool = object : ScheduledMonitorThreadPool("probe", 1) {
            fun runningThread() = runningTasks.single().thread
        }
        val started = CountDownLatch(1)
        val release = CountDownLatch(1)
        pool.execute(ActivityEventReporter({ started.countDown(); release.await() }, "probe", 1, 1))
        assertTrue(started.await(5, TimeUnit.SECONDS))
        val thread = pool.runningThread()
        release.countDown()
        pool.shutdown()
        assertEquals("probe(1)-thread-1", thread?.name)
    }
}
