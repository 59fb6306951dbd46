package com.bilibili.droid.thread

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit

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
}
